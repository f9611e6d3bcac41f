/*
 * Empty request type for a user-center call. With no fields, toJson yields a new empty JSON object
 * on each call, update returns this unchanged, and getInstance lazily creates one shared instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class UserUcenterRequest extends BaseEntity {
    public static UserUcenterRequest instance = null;
    
    public static UserUcenterRequest getInstance() {
        if (null == instance) {
            instance = new UserUcenterRequest();
        }
        return instance;
    }

    public UserUcenterRequest() {}

    public UserUcenterRequest(JSONObject json) {
        fromJson(json);
    }

    public UserUcenterRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserUcenterRequest fromJson(JSONObject json) {
        // Null input returns null. Any non-null object is accepted and ignored, because there is
        // nothing to read.
        if (null == json) {
            return null;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    public UserUcenterRequest update(UserUcenterRequest reference) {
        return this;
    }
}
