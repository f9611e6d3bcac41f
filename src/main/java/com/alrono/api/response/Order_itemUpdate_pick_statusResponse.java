/*
 * Carries the reply of the call that changes an order item's pickup status, with data, result and
 * status all kept as strings. Values come in through the constructors or fromJson, go out through
 * toJson, and are merged by update; getInstance returns one shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于更改订单子项取货状态    数据封装对象类
 */
public class Order_itemUpdate_pick_statusResponse extends BaseEntity {
    
    public static Order_itemUpdate_pick_statusResponse instance;
    public static Order_itemUpdate_pick_statusResponse getInstance() {
        // The object is built only on the first call; every later call returns that same instance.
        if(instance == null) { instance = new Order_itemUpdate_pick_statusResponse(); } return instance;
    }

    public String data;
    public String result;
    public String status;

    public Order_itemUpdate_pick_statusResponse() {  }

    public Order_itemUpdate_pick_statusResponse(JSONObject json) { fromJson(json); }

    public Order_itemUpdate_pick_statusResponse(String json) { fromJson(json); }

    /**
     * @param json 取货状态更新完毕 数据封装对象
     *             json转化
     */
    @Override
    public Order_itemUpdate_pick_statusResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // Because optString never returns null, each field is overwritten on every call, with ""
        // for a key the reply lacks.
        if(json.optString("data") != null) { data = json.optString("data"); }
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     * @return 取货状态更新完毕 数据封装对象-json
     * @Description 使用一个JsonObject对象存储该对象数据
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // toJson builds a fresh JSONObject each time, so changing the returned object does not
            // alter these fields.
            if(data != null) { json.put("data", data); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     * @param updateData  取货状态更新完毕 数据封装对象
     *                    非空判断
     */
    public Order_itemUpdate_pick_statusResponse update(Order_itemUpdate_pick_statusResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
