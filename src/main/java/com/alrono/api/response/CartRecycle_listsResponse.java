/*
 * Wraps a recycle-list reply whose "data" object becomes CartRecycle_listsData, together with
 * result and status strings. fromJson builds all three from an org.json object, toJson produces
 * the matching object with data nested through its own toJson, and update merges in another
 * reply's non-null fields. getInstance supplies a lazily created object for shared use.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.CartRecycle_listsData;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRecycle_listsResponse extends BaseEntity {
    public static CartRecycle_listsResponse instance;
    public CartRecycle_listsData data;
    public String result;
    public String status;

    /**
     * The first call allocates the object; every later call returns it unchanged.
     */
    public static CartRecycle_listsResponse getInstance() {
        if (null == instance) {
            instance = new CartRecycle_listsResponse();
        }

        return instance;
    }

    public CartRecycle_listsResponse() {
    }

    public CartRecycle_listsResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CartRecycle_listsResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CartRecycle_listsResponse fromJson(JSONObject jsonObject) {
        // On null input the method returns null, and the existing field values stay as they were.
        if (jsonObject == null) {
            return null;
        }
        // A new CartRecycle_listsData is built on each parse, receiving null from optJSONObject
        // when "data" is absent or not an object.
        data = new CartRecycle_listsData(jsonObject.optJSONObject("data"));
        // optString turns a missing "result" or "status" into "", not null.
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // data is serialised through its own toJson, so the nested shape comes from
            // CartRecycle_listsData.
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
     * Copies references rather than contents, so both replies share the same data object after the
     * merge; entity must not be null.
     */
    public CartRecycle_listsResponse update(CartRecycle_listsResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
