/*
 * Stores the reply of the item order-remark call, where data is a plain string rather than a
 * nested object. fromJson reads all three keys with optString, toJson writes the non-null fields
 * back, and update copies over only non-null fields.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于子项下单说明    数据封装对象类
 */
public class Order_itemRemarkResponse extends BaseEntity {
    
    public static Order_itemRemarkResponse instance;
    public static Order_itemRemarkResponse getInstance() { if(instance == null) { instance = new Order_itemRemarkResponse(); } return instance; }

    public String data;
    public String result;
    public String status;

    public Order_itemRemarkResponse() {  }

    public Order_itemRemarkResponse(JSONObject json) { fromJson(json); }

    public Order_itemRemarkResponse(String json) { fromJson(json); }

    /**
     *
     * @param json  封装子项下单说明对象 json
     * @Description 将json对象转存到Order_itemRemarkResponse对象中
     */
    @Override
    public Order_itemRemarkResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // A missing key yields "" and a non-string value is stored in its text form, so after this
        // method all three fields are non-null.
        if(json.optString("data") != null) { data = json.optString("data"); }
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     *
     * @return 用户数据封装对象-存储子项下单说明对象信息-json
     * @Description 使用一个JsonObject对象存储该对象数据
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // Example: {"status":"1"} read by fromJson comes back as
            // {"data":"","result":"","status":"1"}, since absent keys were stored as empty
            // strings.
            if(data != null) { json.put("data", data); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     *
     * @param updateData  子项下单说明数据封装对象
     *                    非空判断
     */
    public Order_itemRemarkResponse update(Order_itemRemarkResponse updateData) {

        // An empty string is not null, so it does overwrite the current value here.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
