/*
 * Carries one id string for an address lookup call and converts it between the field id and an
 * org.json object. getInstance returns a single shared, mutable instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_addressGetRequest extends BaseEntity {
    public String id;// 地址id
    public static User_addressGetRequest instance = null;
    
    public static User_addressGetRequest getInstance() {
        if (null == instance) {
            instance = new User_addressGetRequest();
        }
        return instance;
    }

    public User_addressGetRequest() {}

    public User_addressGetRequest(JSONObject json) {
        fromJson(json);
    }

    public User_addressGetRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_addressGetRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optString supplies "" for an absent key, so {} parses to id "" and serialises back as
        // {"id":""}.
        if (json.optString("id") != null) {
            this.id = json.optString("id");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null id, as left by the no-arg constructor, is omitted, giving {}.
            if (null != id) {
                json.put("id", id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public User_addressGetRequest update(User_addressGetRequest reference) {
        if (null != reference.id) {
            this.id = reference.id;
        }
        return this;
    }
}
