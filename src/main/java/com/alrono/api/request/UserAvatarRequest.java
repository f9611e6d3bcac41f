/*
 * Holds a file value for a request and converts it to and from a JSONObject under the key "file";
 * update copies a non-null file from another instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarRequest extends BaseEntity {

    public static UserAvatarRequest instance;

    public String file;

    /**
     * Returns one shared, lazily created instance.
     */
    public static UserAvatarRequest getInstance() {
        if (instance == null) {
            instance = new UserAvatarRequest();
        }
        return instance;
    }

    public UserAvatarRequest() {
    }

    public UserAvatarRequest(JSONObject json) {
        fromJson(json);
    }

    public UserAvatarRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public UserAvatarRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString gives "" for a missing key, so file becomes "" rather than staying null when
        // "file" is absent.
        if (json.optString("file") != null) {
            this.file = json.optString("file");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // An unset file is omitted, giving {}.
            if (this.file != null) {
                json.put("file", this.file);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public UserAvatarRequest update(UserAvatarRequest newInstance) {

        if (newInstance.file != null) {
            this.file = newInstance.file;
        }
        return this;
    }

}
