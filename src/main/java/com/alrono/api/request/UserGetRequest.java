/*
 * Request carrying a single id, mapped to and from the "id" key of a JSONObject, with update
 * taking a non-null id from another instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGetRequest extends BaseEntity {

    public static UserGetRequest instance;

    public String id;

    /**
     * Returns one lazily created shared object.
     */
    public static UserGetRequest getInstance() {
        if (instance == null) {
            instance = new UserGetRequest();
        }
        return instance;
    }

    public UserGetRequest() {
    }

    public UserGetRequest(JSONObject json) {
        fromJson(json);
    }

    public UserGetRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public UserGetRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString yields "" when "id" is absent, so id is set to "" instead of staying null.
        if (json.optString("id") != null) {
            this.id = json.optString("id");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.id != null) {
                json.put("id", this.id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public UserGetRequest update(UserGetRequest newInstance) {

        // Copies id only when non-null; newInstance itself must not be null.
        if (newInstance.id != null) {
            this.id = newInstance.id;
        }
        return this;
    }

}
