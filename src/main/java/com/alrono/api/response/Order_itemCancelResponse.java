/*
 * Keeps the reply of the order-item cancel call: result and status strings beside a nested data
 * object decoded by its own class. The JSONObject constructor, fromJson, toJson and update all
 * read or write the same three public fields, so a value set by one is seen by the others.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Order_itemCancelData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于取消订单子项    数据封装对象类
 */
public class Order_itemCancelResponse extends BaseEntity {
    
    public static Order_itemCancelResponse instance;
    public static Order_itemCancelResponse getInstance() { if(instance == null) { instance = new Order_itemCancelResponse(); } return instance; }

    public Order_itemCancelData data;
    public String result;
    public String status;

    public Order_itemCancelResponse() {  }

    public Order_itemCancelResponse(JSONObject json) { fromJson(json); }

    public Order_itemCancelResponse(String json) { fromJson(json); }

    /**
     * @param json 封装订单子项数据 的json对象
     * @Description 将json对象转存到Order_itemCancelResponse对象中
     */
    @Override
    public Order_itemCancelResponse fromJson(JSONObject json) {
        // With null input no field is touched and null is returned; the JSONObject constructor
        // ignores that return, leaving all three fields null.
        if(json == null) return null;

        data = new Order_itemCancelData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     * @return 返回一个已经存储好的数据封装对象
     * @Description 使用一个JsonObject对象存储该对象数据
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // A field is written only when non-null, so a default-constructed object serializes to
            // {} while one filled by fromJson always gets a data key.
            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     * @param updateData 存储订单子项数据的对象
     *                   非空判断
     */
    public Order_itemCancelResponse update(Order_itemCancelResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
