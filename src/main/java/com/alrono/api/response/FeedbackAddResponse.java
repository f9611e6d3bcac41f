/*
 * Represents a feedback-add reply as three strings, data, result and status, read from and written
 * to an org.json object under the same key names. Both constructors that take JSON go through
 * fromJson, toJson writes back each non-null field, and update merges in another reply's non-null
 * values. getInstance keeps one lazily created object for shared use.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAddResponse extends BaseEntity {
    public static FeedbackAddResponse instance;
    /**
     * 返回数据
     */
    public String data;
    /**
     * 返回结果类型
     */
    public String result;
    /**
     * Status string, read from and written to the key "status".
     */
    public String status;

    /**
     * Creates the object on first use, then returns that same object on every call.
     */
    public static FeedbackAddResponse getInstance() {
        if (null == instance) {
            instance = new FeedbackAddResponse();
        }

        return instance;
    }

    public FeedbackAddResponse() {
    }

    public FeedbackAddResponse(String jsonString) {
        fromJson(jsonString);
    }

    public FeedbackAddResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public FeedbackAddResponse fromJson(JSONObject jsonObject) {
        // When the argument is null the method returns null and the fields stay as they were.
        if (jsonObject == null) {
            return null;
        }
        // Absent keys come back from optString as "", so a reply of {} leaves all three fields as
        // empty strings.
        data = (jsonObject.optString("data") == null) ? null : jsonObject.optString("data");
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields produce no key; a JSONException from put is printed and the object built
            // so far is returned.
            if (data != null)
                jsonObject.put("data", data);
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
     * Example: this has result "ok" and entity has result null and data "x", so data becomes "x"
     * and result stays "ok".
     */
    public FeedbackAddResponse update(FeedbackAddResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
