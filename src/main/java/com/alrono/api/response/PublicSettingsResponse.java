/*
 * Represents the public-settings reply: a nested settings data object plus result and status
 * strings. fromJson and the JSONObject constructor decode a reply into the public fields, toJson
 * rebuilds a JSONObject from them, and update merges a newer reply in.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PublicSettingsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于公共设置数据    数据封装对象类
 */
public class PublicSettingsResponse extends BaseEntity {
    
    public static PublicSettingsResponse instance;
    public static PublicSettingsResponse getInstance() { if(instance == null) { instance = new PublicSettingsResponse(); } return instance; }

    public PublicSettingsData data;
    public String result;
    public String status;

    public PublicSettingsResponse() {  }

    public PublicSettingsResponse(JSONObject json) { fromJson(json); }

    public PublicSettingsResponse(String json) { fromJson(json); }

    /**
     *
     * @param json 公共设置数据
     * @Description 将json对象转存到PublicSettingsResponse对象中
     */
    @Override
    public PublicSettingsResponse fromJson(JSONObject json) {
        // Null input returns null without changing anything, so an object reused through
        // getInstance keeps its earlier values.
        if(json == null) return null;

        // data is rebuilt on every call, so a reply without a data key still replaces the earlier
        // settings object.
        data = new PublicSettingsData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     *
     * @return 返回一个已经存储好的数据封装对象--公共设置数据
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
     * @param updateData 存储公共设置数据对象
     *                   非空判断
     */
    public PublicSettingsResponse update(PublicSettingsResponse updateData) {

        // Only non-null fields of updateData replace the current ones, and the data object is
        // shared by reference, not copied.
        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
