/*
 * Holds the platform and token strings of a request and converts them to and from org.json objects
 * under the keys "platform" and "token". fromJson fills both fields, toJson writes back only the
 * non-null ones, and update merges another request's non-null fields into this one. getInstance
 * offers one lazily created object that callers can share.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_tokenAddRequest extends BaseEntity {
    public static User_tokenAddRequest instance;
    /**
     * 推送平台
     */
    public String platform;
    /**
     * token
     */
    public String token;

    /**
     * Builds the shared object on the first call and returns that same object afterwards, unless a
     * caller reassigns the public field.
     */
    public static User_tokenAddRequest getInstance() {
        if (null == instance) {
            instance = new User_tokenAddRequest();
        }

        return instance;
    }

    public User_tokenAddRequest() {
    }

    public User_tokenAddRequest(String jsonString) {
        fromJson(jsonString);
    }

    public User_tokenAddRequest(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public User_tokenAddRequest fromJson(JSONObject jsonObject) {
        // A null argument returns null and leaves both fields untouched, so the JSONObject
        // constructor then yields an object whose fields are all null.
        if (jsonObject == null) {
            return null;
        }
        // optString gives "" for a missing key, so after parsing an absent "platform" or "token"
        // reads as an empty string, not null.
        platform = (jsonObject.optString("platform") == null) ? null : jsonObject.optString("platform");
        token = (jsonObject.optString("token") == null) ? null : jsonObject.optString("token");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            if (platform != null)
                jsonObject.put("platform", platform);
            if (token != null)
                jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * entity must not be null; its null fields keep this object's values, while empty strings
     * still overwrite them.
     */
    public User_tokenAddRequest update(User_tokenAddRequest entity) {
        if (entity.platform != null)
            this.platform = entity.platform;
        if (entity.token != null)
            this.token = entity.token;
        return this;
    }

}
