/*
 * Represents a cart-list reply: "data" is parsed into a CartListsData object, and "result" and
 * "status" are kept as strings. fromJson reads all three keys, toJson writes them back with data
 * serialised through its own toJson, and update fills this reply from another one's non-null
 * fields. A single lazily created instance is available through getInstance.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.CartListsData;

import org.json.JSONException;
import org.json.JSONObject;

public class CartListsResponse extends BaseEntity {
    public static CartListsResponse instance;
    /**
     * 返回数据
     */
    public CartListsData data;
    /**
     * 返回结果
     */
    public String result;
    /**
     * 状态码
     */
    public String status;

    /**
     * The instance is built on first use and reused on every later call.
     */
    public static CartListsResponse getInstance() {
        if (null == instance) {
            instance = new CartListsResponse();
        }

        return instance;
    }

    public CartListsResponse() {
    }

    public CartListsResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartListsResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartListsResponse fromJson(JSONObject jsonObject) {
        // With a null argument nothing is parsed and the fields keep their values, which are all
        // null when called from the constructor.
        if (jsonObject == null) {
            return null;
        }
        // optJSONObject yields null if "data" is missing or holds a non-object value, and that
        // null goes directly to the CartListsData constructor.
        data = new CartListsData(jsonObject.optJSONObject("data"));
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Nesting goes through data.toJson(), so the list structure written here is defined by
            // CartListsData.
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
     * Only references are copied: a merged reply and entity end up sharing the same CartListsData
     * object; a null entity throws NullPointerException.
     */
    public CartListsResponse update(CartListsResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
