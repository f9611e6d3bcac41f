/*
 * Carries a cart-update reply as three strings, data, result and status, moved between fields and
 * an org.json object under identical keys. fromJson reads them in, toJson writes each non-null one
 * back, and update overlays another reply's non-null values onto this one. getInstance returns one
 * lazily built object shared by its callers.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartUpdateResponse extends BaseEntity {
    public static CartUpdateResponse instance;
    /**
     * 返回数据
     */
    public String data;
    /**
     * 返回结果类型
     */
    public String result;
    /**
     * 状态码
     */
    public String status;

    /**
     * Builds the object on the first call and returns that same one from then on.
     */
    public static CartUpdateResponse getInstance() {
        if (null == instance) {
            instance = new CartUpdateResponse();
        }

        return instance;
    }

    public CartUpdateResponse() {
    }

    public CartUpdateResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartUpdateResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartUpdateResponse fromJson(JSONObject jsonObject) {
        // A null argument returns null and leaves the fields untouched; they remain null when
        // reached from the constructor.
        if (jsonObject == null) {
            return null;
        }
        // optString substitutes "" for a missing key, so for example {"status":"1"} parses to data
        // "", result "" and status "1".
        data = (jsonObject.optString("data") == null) ? null : jsonObject.optString("data");
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Non-null checks decide which keys appear; after a successful parse all three fields
            // are non-null, so all three keys are written.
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
     * Null values in entity leave the matching field alone, while an empty string in entity
     * replaces it; a null entity throws NullPointerException.
     */
    public CartUpdateResponse update(CartUpdateResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
