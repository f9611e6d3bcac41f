/*
 * Carries item_id and topic_id for a favourite-add call and maps them to and from an org.json
 * object. Each field is read, written and merged on its own, and getInstance hands out one shared,
 * mutable instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_favsAddRequest extends BaseEntity {
    public String item_id;// item_id或topic_id参数2选一  商品id
    
    public String topic_id;// item_id或topic_id参数2选一  帖子id
    public static User_favsAddRequest instance = null;
    
    public static User_favsAddRequest getInstance() {
        if (null == instance) {
            instance = new User_favsAddRequest();
        }
        return instance;
    }

    public User_favsAddRequest() {}

    public User_favsAddRequest(JSONObject json) {
        fromJson(json);
    }

    public User_favsAddRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_favsAddRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optString falls back to an empty string, so after parsing, an absent key holds ""
        // instead of null. For example, {"item_id":"5"} yields topic_id "", and toJson then writes
        // both keys.
        if (json.optString("item_id") != null) {
            this.item_id = json.optString("item_id");
        }
        if (json.optString("topic_id") != null) {
            this.topic_id = json.optString("topic_id");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Fields are emitted only when non-null. For an object filled by direct field
            // assignment, this lets a caller send just one of the two ids.
            if (null != item_id) {
                json.put("item_id", item_id);
            }

            if (null != topic_id) {
                json.put("topic_id", topic_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Non-null fields of reference replace the current ones, and null fields keep them. A null
     * reference throws NullPointerException.
     */
    public User_favsAddRequest update(User_favsAddRequest reference) {
        if (null != reference.item_id) {
            this.item_id = reference.item_id;
        }
        if (null != reference.topic_id) {
            this.topic_id = reference.topic_id;
        }
        return this;
    }
}
