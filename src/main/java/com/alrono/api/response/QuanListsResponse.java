/*
 * Holds the voucher-list reply: a nested list data object plus result and status strings. The
 * constructors and fromJson decode a reply into the public fields, toJson writes them back to a
 * new JSONObject, and update merges another reply's non-null fields.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.QuanListsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于请求代金券列表    数据封装对象类
 */
public class QuanListsResponse extends BaseEntity {
    
    public static QuanListsResponse instance;
    /**
     * Lazily creates one shared object; because instance is public, callers may also set it to a
     * fresh reply directly.
     */
    public static QuanListsResponse getInstance() { if(instance == null) { instance = new QuanListsResponse(); } return instance; }

    public QuanListsData data;
    public String result;
    public String status;

    public QuanListsResponse() {  }

    public QuanListsResponse(JSONObject json) { fromJson(json); }

    public QuanListsResponse(String json) { fromJson(json); }

    /**
     *
     * @param json 代金券列表
     * @Description 将json对象转存到QuanListsResponse对象中
     */
    @Override
    public QuanListsResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // The constructor receives null when data is absent or not a JSON object, yet the field
        // itself is set to a new object.
        data = new QuanListsData(json.optJSONObject("data"));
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

            // data is written through its own toJson, so the output nests it as an object, not a
            // string.
            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     *
     * @param updateData 代金券列表对象
     * @Description 非空判断
     */
    public QuanListsResponse update(QuanListsResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
