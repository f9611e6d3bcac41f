/*
 * Holds an invite code and an invite image string, read from and written to an org.json object
 * under the same two keys. update copies whichever of the two strings another instance has set,
 * and getInstance gives one shared instance created on first use.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInvite_detailData extends BaseEntity {

    public static UserInvite_detailData instance = null;

    public static UserInvite_detailData getInstance() {
        if (instance == null) {
            instance = new UserInvite_detailData();
        }
        return instance;
    }

    public String invite_code;
    public String invite_img;

    public UserInvite_detailData() {
    }

    public UserInvite_detailData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    public UserInvite_detailData(String data){
        fromJson(data);
    }

    @Override
    public UserInvite_detailData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Because optString yields "" for an absent key, both fields are non-null after parsing,
        // and toJson will then write them back as empty strings.
        if (jsonObject.optString("invite_code") != null) {
            this.invite_code = jsonObject.optString("invite_code");
        }
        if (jsonObject.optString("invite_img") != null) {
            this.invite_img = jsonObject.optString("invite_img");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            if (invite_code != null) {
                jsonObject.put("invite_code", invite_code);
            }
            if (invite_img != null) {
                jsonObject.put("invite_img", invite_img);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only non-null strings overwrite; since parsed fields are "" rather than null, an instance
     * filled from a response lacking a key still blanks the value here.
     */
    public UserInvite_detailData update(UserInvite_detailData obj){
        if (obj.invite_code != null) {
            invite_code = obj.invite_code;
        }
        if (obj.invite_img != null) {
            invite_img = obj.invite_img;
        }
        return this;
    }

};
