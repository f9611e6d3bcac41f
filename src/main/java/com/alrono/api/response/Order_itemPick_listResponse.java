/*
 * Models the pickup-list reply: a nested data object and result and status strings. Data enters
 * through either constructor or fromJson, leaves through toJson, and can be merged from another
 * instance with update; getInstance keeps one shared copy.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Order_itemPick_listData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于取货列表数据    数据封装对象类
 */
public class Order_itemPick_listResponse extends BaseEntity {
    
    public static Order_itemPick_listResponse instance;
    public static Order_itemPick_listResponse getInstance() { if(instance == null) { instance = new Order_itemPick_listResponse(); } return instance; }

    public Order_itemPick_listData data;
    public String result;
    public String status;

    public Order_itemPick_listResponse() {  }

    public Order_itemPick_listResponse(JSONObject json) { fromJson(json); }

    /**
     * The text is passed to the fromJson(String) overload inherited from BaseEntity, as only the
     * JSONObject form is declared here.
     */
    public Order_itemPick_listResponse(String json) { fromJson(json); }

    /**
     *
     * @param json 取货列表数据
     * @Description 将json对象转存到Order_itemPick_listResponse对象中
     */
    @Override
    public Order_itemPick_listResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // The previous data object is always replaced, even when the reply has no data key, since
        // a new one is built from whatever optJSONObject returns.
        data = new Order_itemPick_listData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     *
     * @return 返回一个已经存储好的数据封装对象--取货列表数据
     * @Description 使用一个JsonObject对象存储该对象数据
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     *
     * @param updateData 存储取货列表对象
     *                   非空判断
     */
    public Order_itemPick_listResponse update(Order_itemPick_listResponse updateData) {

        // References are copied, so both objects share one data instance afterwards; null fields
        // in updateData keep the current values, and a null updateData throws
        // NullPointerException.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
