/*
 * Wraps the short-link reply: a nested data object with result and status strings. fromJson
 * decodes a reply into these fields, toJson encodes the non-null ones, and update keeps current
 * values wherever the other reply has null.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PublicShort_urlData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于获取短链接    数据封装对象类
 */
public class PublicShort_urlResponse extends BaseEntity {
    
    public static PublicShort_urlResponse instance;
    public static PublicShort_urlResponse getInstance() { if(instance == null) { instance = new PublicShort_urlResponse(); } return instance; }

    public PublicShort_urlData data;
    public String result;
    public String status;

    public PublicShort_urlResponse() {  }

    public PublicShort_urlResponse(JSONObject json) { fromJson(json); }

    public PublicShort_urlResponse(String json) { fromJson(json); }

    /**
     * Each call replaces all three fields; an absent result or status becomes "" because optString
     * does not return null.
     */
    @Override
    public PublicShort_urlResponse fromJson(JSONObject json) {
        if(json == null) return null;

        data = new PublicShort_urlData(json.optJSONObject("data"));
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     * A JSONException from put is printed and the JSONObject built so far is still returned.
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
     * updateData must not be null, since its fields are read directly.
     */
    public PublicShort_urlResponse update(PublicShort_urlResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
