/*
 * Carries an id string plus a User_addressTable of new content for an address update, converting
 * both to and from org.json under the keys id and data. fromJson and toJson handle the two keys
 * independently, and update merges each non-null field of another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.User_addressTable;

import org.json.JSONException;
import org.json.JSONObject;

public class User_addressUpdateRequest extends BaseEntity {
    public String id;// 地址id
    public User_addressTable data;// 地址内容
    public static User_addressUpdateRequest instance = null;
    
    public static User_addressUpdateRequest getInstance() {
        if (null == instance) {
            instance = new User_addressUpdateRequest();
        }
        return instance;
    }

    public User_addressUpdateRequest() {}

    public User_addressUpdateRequest(JSONObject json) {
        fromJson(json);
    }

    public User_addressUpdateRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_addressUpdateRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // data is rebuilt on each non-null input, with null passed to the constructor when the
        // data key is missing or is not an object. id becomes "" when its key is absent.
        data = new User_addressTable(json.optJSONObject("data"));
        if (json.optString("id") != null) {
            this.id = json.optString("id");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != data) {
                json.put("data", data.toJson());
            }

            if (null != id) {
                json.put("id", id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each field is merged on its own, so a reference with only id set changes the id and keeps
     * the current data.
     */
    public User_addressUpdateRequest update(User_addressUpdateRequest reference) {
        if (null != reference.data) {
            this.data = reference.data;
        }
        if (null != reference.id) {
            this.id = reference.id;
        }
        return this;
    }
}
