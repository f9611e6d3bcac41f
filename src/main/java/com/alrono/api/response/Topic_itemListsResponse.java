/*
 * Holds the reply of the topic-post list call: a nested post list data object plus result and
 * status strings. A reply is decoded by fromJson, re-encoded by toJson, and merged into an
 * existing object by update, which skips null fields.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Topic_itemListsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于 帖子信息-请求数据    数据封装对象类
 */
public class Topic_itemListsResponse extends BaseEntity {
    
    public static Topic_itemListsResponse instance;
    public static Topic_itemListsResponse getInstance() {
        if(instance == null) { instance = new Topic_itemListsResponse(); } return instance;
    }

    public Topic_itemListsData data;
    public String result;
    public String status;

    public Topic_itemListsResponse() {  }

    public Topic_itemListsResponse(JSONObject json) { fromJson(json); }

    public Topic_itemListsResponse(String json) { fromJson(json); }

    /*
     * json 封装帖子信息资源数据
     * json 转化对象
     */
    @Override
    public Topic_itemListsResponse fromJson(JSONObject json) {
        // A null argument returns null with no field changed; any other argument returns this same
        // object, filled in.
        if(json == null) return null;

        data = new Topic_itemListsData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /*
     *
     * return 返回帖子信息列表资源
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // Only non-null fields are written, so an object made with the no-argument constructor
            // and never filled encodes as {}.
            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /*
     *封装帖子信息资源
     */
    public Topic_itemListsResponse update(Topic_itemListsResponse updateData) {

        // updateData is read field by field and must not be null; a null field there keeps this
        // object's current value.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
