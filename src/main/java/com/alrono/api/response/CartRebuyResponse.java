/*
 * Turns a cart-rebuy reply into three string fields, data, result and status, and back again,
 * using the same key names in both directions. fromJson reads the keys, toJson writes every
 * non-null field, and update merges in another reply's non-null fields. getInstance returns one
 * object that is created on first use and shared afterwards.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRebuyResponse extends BaseEntity {
    public static CartRebuyResponse instance;
    public String data;
    public String result;
    public String status;

    /**
     * Creates the shared reply lazily with all fields null and hands back that same object on
     * every later call.
     */
    public static CartRebuyResponse getInstance() {
        if (null == instance) {
            instance = new CartRebuyResponse();
        }

        return instance;
    }

    public CartRebuyResponse() {
    }

    public CartRebuyResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartRebuyResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartRebuyResponse fromJson(JSONObject jsonObject) {
        // A null object returns null without touching the fields, so the JSONObject constructor
        // then leaves all three null.
        if (jsonObject == null) {
            return null;
        }
        // optString yields "" for any absent key, so after this block every field is a string,
        // possibly empty.
        data = (jsonObject.optString("data") == null) ? null : jsonObject.optString("data");
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // A field is written only when non-null; a JSONException is printed, and the object is
            // returned with whatever was added before it.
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
     * Example: with data "a" here and data "b", result null in entity, data becomes "b" and result
     * is unchanged.
     */
    public CartRebuyResponse update(CartRebuyResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
