/*
 * Holds the reply of the topic-post image call: a nested image list data object plus result and
 * status strings. fromJson decodes the reply into these public fields, toJson encodes the non-null
 * ones into a new JSONObject, and update copies non-null fields from another reply.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Topic_itemImg_info_listData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于获取帖子图片    数据封装对象类
 */
public class Topic_itemImg_info_listResponse extends BaseEntity {
    
    public static Topic_itemImg_info_listResponse instance;
    /**
     * Returns the one shared object, creating it on first use.
     */
    public static Topic_itemImg_info_listResponse getInstance() {
        if(instance == null) { instance = new Topic_itemImg_info_listResponse(); } return instance;
    }

    public Topic_itemImg_info_listData data;
    public String result;
    public String status;

    public Topic_itemImg_info_listResponse() {  }

    public Topic_itemImg_info_listResponse(JSONObject json) { fromJson(json); }

    public Topic_itemImg_info_listResponse(String json) { fromJson(json); }

    /*
    *@params
    * json 封装图片对象-json
    * @ params
    * json对象转化
    */
    @Override
    public Topic_itemImg_info_listResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // The old data object is dropped and a new one is built from the reply, even when the
        // reply holds no data object.
        data = new Topic_itemImg_info_listData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /*
     *@return
     * 封装图片对象-json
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

    /*
     * @params
     * 封装图片对象
     */
    public Topic_itemImg_info_listResponse update(Topic_itemImg_info_listResponse updateData) {

        // Each assignment shares the reference from updateData, so later changes to that data
        // object show up in this one too.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
