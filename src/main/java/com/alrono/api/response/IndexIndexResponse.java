/*
 * Wraps an index reply: the "data" object is parsed into IndexIndexData, and "result" and "status"
 * are kept as strings. fromJson reads the three keys from an org.json object, toJson writes the
 * non-null fields back with data nested through its own toJson, and update merges another reply's
 * non-null fields into this one. getInstance offers a single lazily built shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.IndexIndexData;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexIndexResponse extends BaseEntity {
    public static IndexIndexResponse instance;
    /**
     * 返回数据
     */
    public IndexIndexData data;
    /**
     * 返回状态结果
     */
    public String result;
    /**
     * 返回状态码
     */
    public String status;

    /**
     * Builds the shared object lazily on the first call and returns it unchanged afterwards.
     */
    public static IndexIndexResponse getInstance() {
        if (null == instance) {
            instance = new IndexIndexResponse();
        }

        return instance;
    }

    public IndexIndexResponse() {
    }

    public IndexIndexResponse(String jsonString) {
        fromJson(jsonString);
    }

    public IndexIndexResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public IndexIndexResponse fromJson(JSONObject jsonObject) {
        // A null input returns null and leaves the fields as they were, null when reached from the
        // constructor.
        if (jsonObject == null) {
            return null;
        }
        // optJSONObject returns null if "data" is missing or not an object, and that null reaches
        // the IndexIndexData constructor unchanged.
        data = new IndexIndexData(jsonObject.optJSONObject("data"));
        // optString fills a missing key with "", so these two fields are never null after a parse.
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // data is turned into JSON by its own toJson, so the shape of the nested object comes
            // from IndexIndexData.
            if (data != null)
                jsonObject.put("data", data.toJson());
            if (result != null)
                jsonObject.put("result", result);
            if (status != null)
                jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only non-null fields from entity are taken, and data is shared by reference rather than
     * copied; entity must not be null.
     */
    public IndexIndexResponse update(IndexIndexResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
