/*
 * Wraps a reply whose "data" key holds a nested object turned into CartGet_sku_numData, alongside
 * result and status strings. fromJson builds the nested object and reads the two strings, toJson
 * nests data.toJson() under "data" and writes the strings, and update merges in non-null fields
 * from another reply. getInstance supplies one lazily created shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.CartGet_sku_numData;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGet_sku_numResponse extends BaseEntity {
    public static CartGet_sku_numResponse instance;
    /**
     * 返回数据
     */
    public CartGet_sku_numData data;
    /**
     * 返回状态结果
     */
    public String result;
    /**
     * 返回状态码
     */
    public String status;

    /**
     * The first call creates the shared object and later calls return it unchanged.
     */
    public static CartGet_sku_numResponse getInstance() {
        if (null == instance) {
            instance = new CartGet_sku_numResponse();
        }

        return instance;
    }

    public CartGet_sku_numResponse() {
    }

    public CartGet_sku_numResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartGet_sku_numResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartGet_sku_numResponse fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optJSONObject returns null when "data" is absent or not an object, and that null is
        // passed straight to the CartGet_sku_numData constructor; a new data object replaces the
        // old one on every parse.
        data = new CartGet_sku_numData(jsonObject.optJSONObject("data"));
        // Missing "result" or "status" keys become "" through optString.
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The nested object is serialised by its own toJson, so the output's "data" key holds
            // whatever that method builds.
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
     * data is copied by reference, so after a merge both replies share one CartGet_sku_numData and
     * a change through either is seen by both.
     */
    public CartGet_sku_numResponse update(CartGet_sku_numResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
