/*
 * Carries one invite code string for an invite update call and maps it to and from the key
 * invite_code in an org.json object. getInstance shares one mutable instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdate_invite_userRequest extends BaseEntity {
    public String invite_code;// 用户id
    public static UserUpdate_invite_userRequest instance = null;
    
    public static UserUpdate_invite_userRequest getInstance() {
        if (null == instance) {
            instance = new UserUpdate_invite_userRequest();
        }
        return instance;
    }

    public UserUpdate_invite_userRequest() {}

    public UserUpdate_invite_userRequest(JSONObject json) {
        fromJson(json);
    }

    public UserUpdate_invite_userRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserUpdate_invite_userRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optString returns an empty string for an absent key. Parsing {} therefore leaves
        // invite_code as "", and toJson then emits {"invite_code":""} instead of {}.
        if (json.optString("invite_code") != null) {
            this.invite_code = json.optString("invite_code");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != invite_code) {
                json.put("invite_code", invite_code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only a non-null invite code replaces the current one. A null reference throws
     * NullPointerException.
     */
    public UserUpdate_invite_userRequest update(UserUpdate_invite_userRequest reference) {
        if (null != reference.invite_code) {
            this.invite_code = reference.invite_code;
        }
        return this;
    }
}
