/*
 * Request keyed by a single topic_id, read from and written to a JSONObject. fromJson fills it,
 * toJson writes it only when set, and update copies a non-null value from another instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic_itemImg_info_listRequest extends BaseEntity {

    public static Topic_itemImg_info_listRequest instance;

    public String topic_id;

    /**
     * Returns one lazily created shared object, so a topic_id set earlier stays until it is
     * overwritten.
     */
    public static Topic_itemImg_info_listRequest getInstance() {
        if (instance == null) {
            instance = new Topic_itemImg_info_listRequest();
        }
        return instance;
    }

    public Topic_itemImg_info_listRequest() {
    }

    public Topic_itemImg_info_listRequest(JSONObject json) {
        fromJson(json);
    }

    public Topic_itemImg_info_listRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Topic_itemImg_info_listRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString yields "" for a missing key, so topic_id is set to "" rather than left null
        // when the key is absent.
        if (json.optString("topic_id") != null) {
            this.topic_id = json.optString("topic_id");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.topic_id != null) {
                json.put("topic_id", this.topic_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Topic_itemImg_info_listRequest update(Topic_itemImg_info_listRequest newInstance) {

        if (newInstance.topic_id != null) {
            this.topic_id = newInstance.topic_id;
        }
        return this;
    }

}
