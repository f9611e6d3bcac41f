/*
 * Wraps a single url value for a request and converts it to and from a JSONObject under the key
 * "url", with update copying a non-null url from another instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicShort_urlRequest extends BaseEntity {

    public static PublicShort_urlRequest instance;

    public String url;

    public static PublicShort_urlRequest getInstance() {
        if (instance == null) {
            instance = new PublicShort_urlRequest();
        }
        return instance;
    }

    public PublicShort_urlRequest() {
    }

    public PublicShort_urlRequest(JSONObject json) {
        fromJson(json);
    }

    public PublicShort_urlRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public PublicShort_urlRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString gives "" for a missing key, so url becomes "" when the key is absent rather
        // than staying null.
        if (json.optString("url") != null) {
            this.url = json.optString("url");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null url yields {} with no "url" key.
            if (this.url != null) {
                json.put("url", this.url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public PublicShort_urlRequest update(PublicShort_urlRequest newInstance) {

        if (newInstance.url != null) {
            this.url = newInstance.url;
        }
        return this;
    }

}
