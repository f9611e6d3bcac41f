/*
 * Parses a find reply in which "data" becomes an IndexFindData object and "result" and "status"
 * remain strings. fromJson builds all three from an org.json object, toJson writes them back with
 * data nested through its own toJson, and update merges in another reply's non-null fields.
 * getInstance returns one lazily created object for shared use.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.IndexFindData;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFindResponse extends BaseEntity {
    public static IndexFindResponse instance;
    public IndexFindData data;
    public String result;
    public String status;

    /**
     * The first call creates the object and every later call returns it.
     */
    public static IndexFindResponse getInstance() {
        if (null == instance) {
            instance = new IndexFindResponse();
        }

        return instance;
    }

    public IndexFindResponse() {
    }

    public IndexFindResponse(String jsonString) {
        fromJson(jsonString);
    }

    public IndexFindResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public IndexFindResponse fromJson(JSONObject jsonObject) {
        // A null argument returns null before any field is touched.
        if (jsonObject == null) {
            return null;
        }
        // When "data" is absent or not an object, optJSONObject yields null, and that null is
        // passed to the IndexFindData constructor; each parse replaces data with a new object.
        data = new IndexFindData(jsonObject.optJSONObject("data"));
        // A missing "result" or "status" key yields "" from optString.
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The nested object's own toJson supplies the value stored under "data".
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
     * References are copied, so both replies share one IndexFindData afterwards; a null entity
     * throws NullPointerException.
     */
    public IndexFindResponse update(IndexFindResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
