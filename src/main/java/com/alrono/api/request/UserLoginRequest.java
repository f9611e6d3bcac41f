/*
 * Carries the six login string fields and converts them between fields and an org.json object.
 * fromJson fills every field from the JSON, toJson emits only the non-null fields, and update
 * overlays another request's non-null fields onto this one. getInstance returns one shared object,
 * so fields set through it stay in place for the next caller until they are replaced.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginRequest extends BaseEntity {
    public String username;// 登录账号
    
    public String dev;// 客户端状态
    
    public String tele;// 手机号码
    
    public String keyid;// 短信ID
    
    public String tele_token;// 手机短信验证码
    
    public String code;// 账号密码
    public static UserLoginRequest instance = null;
    
    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * public constructors can still make independent objects.
     */
    public static UserLoginRequest getInstance() {
        if (null == instance) {
            instance = new UserLoginRequest();
        }
        return instance;
    }

    public UserLoginRequest() {}

    public UserLoginRequest(JSONObject json) {
        fromJson(json);
    }

    public UserLoginRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserLoginRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optString gives an empty string when a key is absent, so after parsing, each missing
        // field holds "" instead of null. For example, {"username":"a"} leaves username "a" and
        // the other five fields "", and toJson then writes all six keys.
        if (json.optString("username") != null) {
            this.username = json.optString("username");
        }
        if (json.optString("dev") != null) {
            this.dev = json.optString("dev");
        }
        if (json.optString("tele") != null) {
            this.tele = json.optString("tele");
        }
        if (json.optString("keyid") != null) {
            this.keyid = json.optString("keyid");
        }
        if (json.optString("tele_token") != null) {
            this.tele_token = json.optString("tele_token");
        }
        if (json.optString("code") != null) {
            this.code = json.optString("code");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are omitted. A request built with the no-arg constructor and only
            // username set therefore serialises to an object with just the username key.
            if (null != username) {
                json.put("username", username);
            }
            if (null != dev) {
                json.put("dev", dev);
            }
            if (null != tele) {
                json.put("tele", tele);
            }
            if (null != keyid) {
                json.put("keyid", keyid);
            }
            if (null != tele_token) {
                json.put("tele_token", tele_token);
            }
            if (null != code) {
                json.put("code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each non-null field of reference overwrites the same field here, and a null field leaves the
     * current value in place. An empty string counts as a value and does overwrite. A null
     * reference throws NullPointerException at the first field access.
     */
    public UserLoginRequest update(UserLoginRequest reference) {
        if (null != reference.username) {
            this.username = reference.username;
        }
        if (null != reference.dev) {
            this.dev = reference.dev;
        }
        if (null != reference.tele) {
            this.tele = reference.tele;
        }
        if (null != reference.keyid) {
            this.keyid = reference.keyid;
        }
        if (null != reference.tele_token) {
            this.tele_token = reference.tele_token;
        }
        if (null != reference.code) {
            this.code = reference.code;
        }
        return this;
    }
}
