/*
 * Models a reply to a cart-add call as three strings, data, result and status, read from and
 * written to an org.json object under the same key names. fromJson parses them, toJson rebuilds
 * the object, and update merges in another reply's non-null fields. getInstance hands out one
 * lazily created object for shared use.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartAddResponse extends BaseEntity {
    public static CartAddResponse instance;
    /**
     * 返回数据
     */
    public String data;
    /**
     * 返回运算结果
     */
    public String result;
    /**
     * 返回状态
     */
    public String status;

    public static CartAddResponse getInstance() {
        if (null == instance) {
            instance = new CartAddResponse();
        }

        return instance;
    }

    public CartAddResponse() {
    }

    public CartAddResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartAddResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartAddResponse fromJson(JSONObject jsonObject) {
        // On null input the method returns null and changes nothing, so new
        // CartAddResponse((JSONObject) null) keeps all three fields null.
        if (jsonObject == null) {
            return null;
        }
        // optString returns "" for an absent key, so a reply lacking "data" stores "" here, and
        // toJson later writes that empty string back.
        data = (jsonObject.optString("data") == null) ? null : jsonObject.optString("data");
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are left out of the output instead of being written as JSON null; a
            // JSONException from put is printed and the partly filled object is still returned.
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
     * Example: this holds status "1" and entity holds result "ok" with a null status, so result
     * becomes "ok" and status stays "1". entity must be non-null.
     */
    public CartAddResponse update(CartAddResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
