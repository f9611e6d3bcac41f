/*
 * Carries one item_id string for a favourite-delete call, converting it between the field and an
 * org.json object. update and getInstance follow the same merge and shared-instance pattern as the
 * other request types.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_favsDeleteRequest extends BaseEntity {
    public String item_id;// 商品id
    public static User_favsDeleteRequest instance = null;
    
    public static User_favsDeleteRequest getInstance() {
        if (null == instance) {
            instance = new User_favsDeleteRequest();
        }
        return instance;
    }

    public User_favsDeleteRequest() {}

    public User_favsDeleteRequest(JSONObject json) {
        fromJson(json);
    }

    public User_favsDeleteRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_favsDeleteRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // A missing item_id key leaves the field as "" from optString, so toJson writes
        // {"item_id":""} for a request parsed from {}.
        if (json.optString("item_id") != null) {
            this.item_id = json.optString("item_id");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != item_id) {
                json.put("item_id", item_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null reference throws NullPointerException, and a null item_id in it keeps the current
     * value.
     */
    public User_favsDeleteRequest update(User_favsDeleteRequest reference) {
        if (null != reference.item_id) {
            this.item_id = reference.item_id;
        }
        return this;
    }
}
