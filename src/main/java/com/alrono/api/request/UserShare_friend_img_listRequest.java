/*
 * Request with no fields of its own for a share-image list call, so its JSON conversions carry no
 * data. fromJson only checks for null, toJson returns a new empty object on each call, and update
 * leaves this object unchanged.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class UserShare_friend_img_listRequest extends BaseEntity {
    public static UserShare_friend_img_listRequest instance = null;
    
    public static UserShare_friend_img_listRequest getInstance() {
        if (null == instance) {
            instance = new UserShare_friend_img_listRequest();
        }
        return instance;
    }

    public UserShare_friend_img_listRequest() {}

    public UserShare_friend_img_listRequest(JSONObject json) {
        fromJson(json);
    }

    public UserShare_friend_img_listRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserShare_friend_img_listRequest fromJson(JSONObject json) {
        // Returning null on null input lets a caller detect absent JSON. The constructors ignore
        // the return value, so the object is still built.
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

    public UserShare_friend_img_listRequest update(UserShare_friend_img_listRequest reference) {
        return this;
    }
}
