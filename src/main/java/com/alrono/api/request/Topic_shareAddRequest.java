/*
 * Request with four string fields, item_id, status, topic_id and type, mapped one-to-one to
 * JSONObject keys of the same names. fromJson fills them, toJson writes the non-null ones, and
 * update copies non-null fields from another instance. getInstance returns a single shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic_shareAddRequest extends BaseEntity {

    public static Topic_shareAddRequest instance;

    public String item_id;

    public String status;

    public String topic_id;

    public String type;

    /**
     * The object is created on the first call and reused, so fields set for one request remain
     * until overwritten.
     */
    public static Topic_shareAddRequest getInstance() {
        if (instance == null) {
            instance = new Topic_shareAddRequest();
        }
        return instance;
    }

    public Topic_shareAddRequest() {
    }

    public Topic_shareAddRequest(JSONObject json) {
        fromJson(json);
    }

    public Topic_shareAddRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Topic_shareAddRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString yields "" for a missing key, so every field is assigned; e.g. {"item_id":"3"}
        // leaves status, topic_id and type as "".
        if (json.optString("item_id") != null) {
            this.item_id = json.optString("item_id");
        }
        if (json.optString("status") != null) {
            this.status = json.optString("status");
        }
        if (json.optString("topic_id") != null) {
            this.topic_id = json.optString("topic_id");
        }
        if (json.optString("type") != null) {
            this.type = json.optString("type");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are skipped, so a new empty instance serializes to {}.
            if (this.item_id != null) {
                json.put("item_id", this.item_id);
            }

            if (this.status != null) {
                json.put("status", this.status);
            }

            if (this.topic_id != null) {
                json.put("topic_id", this.topic_id);
            }

            if (this.type != null) {
                json.put("type", this.type);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Topic_shareAddRequest update(Topic_shareAddRequest newInstance) {

        // "" is non-null and so overwrites; newInstance must not be null.
        if (newInstance.item_id != null) {
            this.item_id = newInstance.item_id;
        }
        if (newInstance.status != null) {
            this.status = newInstance.status;
        }
        if (newInstance.topic_id != null) {
            this.topic_id = newInstance.topic_id;
        }
        if (newInstance.type != null) {
            this.type = newInstance.type;
        }
        return this;
    }

}
