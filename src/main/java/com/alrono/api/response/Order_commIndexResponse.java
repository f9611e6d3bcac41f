/*
 * Holds one reply of the commission-list call as a nested data object plus result and status
 * strings. fromJson fills these fields from a JSONObject, toJson writes the non-null ones back
 * out, and update merges in another reply's non-null fields.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Order_commIndexData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于获取下单人佣金列表   数据封装对象类
 */
public class Order_commIndexResponse extends BaseEntity {
    
    public static Order_commIndexResponse instance;
    /**
     * Creates the shared object on the first call and returns that same object afterwards.
     */
    public static Order_commIndexResponse getInstance() { if(instance == null) { instance = new Order_commIndexResponse(); } return instance; }

    public Order_commIndexData data;
    public String result;
    public String status;

    public Order_commIndexResponse() {  }

    public Order_commIndexResponse(JSONObject json) { fromJson(json); }

    public Order_commIndexResponse(String json) { fromJson(json); }

    /**
     * @param json 封装佣金列表数据的json对象
     * @Description 将json对象转存到Order_commIndexResponse对象中
     */
    @Override
    public Order_commIndexResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // optJSONObject gives null for an absent or non-object value, yet a data object is still
        // built, so data is never null after this line.
        data = new Order_commIndexData(json.optJSONObject("data"));
        // optString returns an empty string for a missing key, never null, so this check always
        // passes and an absent result becomes "".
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

            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     * @param updateData 佣金列表数据封装对象
     * @Description 非空判断
     */
    public Order_commIndexResponse update(Order_commIndexResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
