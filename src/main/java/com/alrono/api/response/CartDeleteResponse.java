/*
 * Parses and rebuilds a cart-delete reply made of three strings under the keys "data", "result"
 * and "status". The two constructors that take JSON delegate to fromJson, toJson mirrors it by
 * writing each non-null field back under the same key, and update copies over only the non-null
 * fields of another reply. A static instance is created lazily and shared through getInstance.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDeleteResponse extends BaseEntity {
    public static CartDeleteResponse instance;
    /**
     * 返回数据
     */
    public String data;
    /**
     * 返回状态结果
     */
    public String result;
    /**
     * 状态码
     */
    public String status;

    /**
     * Returns the same object on each call once it exists; the first call creates it with all
     * fields null.
     */
    public static CartDeleteResponse getInstance() {
        if (null == instance) {
            instance = new CartDeleteResponse();
        }

        return instance;
    }

    public CartDeleteResponse() {
    }

    public CartDeleteResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartDeleteResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartDeleteResponse fromJson(JSONObject jsonObject) {
        // Returning null here skips parsing entirely, leaving the object's current field values in
        // place.
        if (jsonObject == null) {
            return null;
        }
        // A key that is missing becomes "" through optString rather than null, so each field is
        // non-null after a successful parse.
        data = (jsonObject.optString("data") == null) ? null : jsonObject.optString("data");
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Each put runs only for a non-null field, so a parsed reply, whose fields hold at
            // least "", always writes all three keys.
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
     * Merge rule: a non-null value in entity wins, a null one keeps this object's value; passing a
     * null entity throws NullPointerException.
     */
    public CartDeleteResponse update(CartDeleteResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
