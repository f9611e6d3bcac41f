/*
 * Wraps a single UserTable read from and written to the "user" key of an org.json object, with
 * update replacing it when another instance has one and getInstance returning one shared, lazily
 * created instance.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdate_invite_userData extends BaseEntity {

    public static UserUpdate_invite_userData instance = null;

    public static UserUpdate_invite_userData getInstance() {
        if (instance == null) {
            instance = new UserUpdate_invite_userData();
        }
        return instance;
    }

    public UserTable user;

    public UserUpdate_invite_userData() {
    }

    public UserUpdate_invite_userData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    public UserUpdate_invite_userData(String data){
        fromJson(data);
    }

    @Override
    public UserUpdate_invite_userData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Builds a UserTable even if "user" is absent, handing null to its constructor.
        this.user = new UserTable(jsonObject.optJSONObject("user"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            if (user != null) {
                jsonObject.put("user", user.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Takes obj's UserTable by reference, so both instances then point at the same user object.
     */
    public UserUpdate_invite_userData update(UserUpdate_invite_userData obj){
        if (obj.user != null) {
            user = obj.user;
        }
        return this;
    }

};
