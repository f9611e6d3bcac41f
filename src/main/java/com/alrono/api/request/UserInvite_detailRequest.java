/*
 * Request with no fields: getInstance shares one object, fromJson reads nothing, toJson always
 * returns an empty JSONObject and update returns this.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class UserInvite_detailRequest extends BaseEntity {

    public static UserInvite_detailRequest instance;

    public static UserInvite_detailRequest getInstance() {
        if (instance == null) {
            instance = new UserInvite_detailRequest();
        }
        return instance;
    }

    public UserInvite_detailRequest() {
    }

    public UserInvite_detailRequest(JSONObject json) {
        fromJson(json);
    }

    public UserInvite_detailRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public UserInvite_detailRequest fromJson(JSONObject json) {
        // Null input returns null; any other JSONObject returns this with no keys read.
        if(json == null) return null;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    

    /**
     * newInstance is ignored, so null is accepted.
     */
    public UserInvite_detailRequest update(UserInvite_detailRequest newInstance) {

        return this;
    }

}
