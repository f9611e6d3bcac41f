/*
 * Holds the tele value for a request and maps it to and from a JSONObject under the key "tele";
 * getInstance shares one object across callers.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsSend_verify_codeRequest extends BaseEntity {

    public static SmsSend_verify_codeRequest instance;

    public String tele;

    public static SmsSend_verify_codeRequest getInstance() {
        if (instance == null) {
            instance = new SmsSend_verify_codeRequest();
        }
        return instance;
    }

    public SmsSend_verify_codeRequest() {
    }

    public SmsSend_verify_codeRequest(JSONObject json) {
        fromJson(json);
    }

    public SmsSend_verify_codeRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public SmsSend_verify_codeRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString returns "" when "tele" is absent, so this always assigns, and a missing key
        // leaves tele as "" rather than null.
        if (json.optString("tele") != null) {
            this.tele = json.optString("tele");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Left out when null, so an unset tele yields {}.
            if (this.tele != null) {
                json.put("tele", this.tele);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public SmsSend_verify_codeRequest update(SmsSend_verify_codeRequest newInstance) {

        // Copies tele only when non-null; newInstance must not be null.
        if (newInstance.tele != null) {
            this.tele = newInstance.tele;
        }
        return this;
    }

}
