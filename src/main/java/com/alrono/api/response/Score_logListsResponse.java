/*
 * Wraps the reply of the points-change log list: a nested data object and result and status
 * strings. A reply flows in through a constructor or fromJson, out through toJson, and into an
 * existing object through update; getInstance provides a shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Score_logListsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于用户积分变动日志列表    数据封装对象类
 */
public class Score_logListsResponse extends BaseEntity {
    
    public static Score_logListsResponse instance;
    public static Score_logListsResponse getInstance() { if(instance == null) { instance = new Score_logListsResponse(); } return instance; }

    public Score_logListsData data;
    public String result;
    public String status;

    public Score_logListsResponse() {  }

    public Score_logListsResponse(JSONObject json) { fromJson(json); }

    /**
     * Delegates to the inherited fromJson(String) overload; the JSONObject version below is the
     * one declared in this class.
     */
    public Score_logListsResponse(String json) { fromJson(json); }

    /**
     *
     * @param json 用户积分日志列表数据
     * @Description 将json对象转存到Score_logListsResponse对象中
     */
    @Override
    public Score_logListsResponse fromJson(JSONObject json) {
        // On null input this returns null and the fields stay as they were, null when called from
        // the constructor.
        if(json == null) return null;

        data = new Score_logListsData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     *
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
     *
     * @param updateData 存储用户积分日志列表数据
     *               非空判断
     */
    public Score_logListsResponse update(Score_logListsResponse updateData) {

        // Example: merging a reply whose status is "2" and whose other fields are null changes
        // only status, leaving data and result as before.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
