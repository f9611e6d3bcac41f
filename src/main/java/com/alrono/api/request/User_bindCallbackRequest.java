/*
 * Holds two strings, dev and keyid, for a bind callback call and converts them to and from an
 * org.json object. getInstance lazily creates one shared instance whose fields persist between
 * callers.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class User_bindCallbackRequest extends BaseEntity {
    public String dev;// 客户端状态
    
    public String keyid;// 短信ID
    public static User_bindCallbackRequest instance = null;
    
    public static User_bindCallbackRequest getInstance() {
        if (null == instance) {
            instance = new User_bindCallbackRequest();
        }
        return instance;
    }

    public User_bindCallbackRequest() {}

    public User_bindCallbackRequest(JSONObject json) {
        fromJson(json);
    }

    public User_bindCallbackRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_bindCallbackRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // Both keys go through optString, which returns "" for a missing key. So {"dev":"x"}
        // parses to dev "x" and keyid "", and toJson then writes both keys.
        if (json.optString("dev") != null) {
            this.dev = json.optString("dev");
        }
        if (json.optString("keyid") != null) {
            this.keyid = json.optString("keyid");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != dev) {
                json.put("dev", dev);
            }

            if (null != keyid) {
                json.put("keyid", keyid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A non-null field of reference overwrites this one, and a null field leaves it unchanged. ""
     * counts as non-null and overwrites.
     */
    public User_bindCallbackRequest update(User_bindCallbackRequest reference) {
        if (null != reference.dev) {
            this.dev = reference.dev;
        }
        if (null != reference.keyid) {
            this.keyid = reference.keyid;
        }
        return this;
    }
}
