/*
 * Wraps a UserTable under the key user for a user update call and converts it to and from
 * org.json. update copies in another request's user reference when that reference is non-null.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateRequest extends BaseEntity {
    public UserTable user;
    public static UserUpdateRequest instance = null;
    
    public static UserUpdateRequest getInstance() {
        if (null == instance) {
            instance = new UserUpdateRequest();
        }
        return instance;
    }

    public UserUpdateRequest() {}

    public UserUpdateRequest(JSONObject json) {
        fromJson(json);
    }

    public UserUpdateRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserUpdateRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optJSONObject gives null for a missing or non-object user value, and that null is passed
        // to the UserTable constructor. user is replaced on every non-null input.
        user = new UserTable(json.optJSONObject("user"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != user) {
                json.put("user", user.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Assigns the same UserTable object rather than a copy, so later edits through either request
     * show in both.
     */
    public UserUpdateRequest update(UserUpdateRequest reference) {
        if (null != reference.user) {
            this.user = reference.user;
        }
        return this;
    }
}
