/*
 * Carries a single id string for an address-delete call, mapped to and from the key id in an
 * org.json object. getInstance lazily creates one shared instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_addressDeleteRequest extends BaseEntity {
    public String id;// 地址id
    public static User_addressDeleteRequest instance = null;
    
    public static User_addressDeleteRequest getInstance() {
        if (null == instance) {
            instance = new User_addressDeleteRequest();
        }
        return instance;
    }

    public User_addressDeleteRequest() {}

    public User_addressDeleteRequest(JSONObject json) {
        fromJson(json);
    }

    public User_addressDeleteRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_addressDeleteRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // A missing id becomes "" through optString rather than null. A request parsed from any
        // non-null object therefore has a non-null id, and toJson then writes the key.
        if (json.optString("id") != null) {
            this.id = json.optString("id");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != id) {
                json.put("id", id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Keeps the current id when reference.id is null. A null reference itself throws
     * NullPointerException.
     */
    public User_addressDeleteRequest update(User_addressDeleteRequest reference) {
        if (null != reference.id) {
            this.id = reference.id;
        }
        return this;
    }
}
