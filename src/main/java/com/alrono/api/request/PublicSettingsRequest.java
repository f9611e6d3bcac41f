/*
 * Request with no fields: fromJson only checks for null, toJson always yields an empty JSONObject,
 * and update returns this unchanged.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class PublicSettingsRequest extends BaseEntity {

    public static PublicSettingsRequest instance;

    public static PublicSettingsRequest getInstance() {
        if (instance == null) {
            instance = new PublicSettingsRequest();
        }
        return instance;
    }

    public PublicSettingsRequest() {
    }

    public PublicSettingsRequest(JSONObject json) {
        fromJson(json);
    }

    public PublicSettingsRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public PublicSettingsRequest fromJson(JSONObject json) {
        // Returns null for null input and this otherwise; nothing in the JSON is read, so any keys
        // are ignored.
        if(json == null) return null;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    

    /**
     * newInstance is never read, so even null is accepted.
     */
    public PublicSettingsRequest update(PublicSettingsRequest newInstance) {

        return this;
    }

}
