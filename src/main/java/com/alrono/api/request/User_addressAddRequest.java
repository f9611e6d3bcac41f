/*
 * Wraps a User_addressTable under the key data for an address-add call and converts it to and from
 * org.json. update copies in another request's data reference when it is set.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.User_addressTable;

import org.json.JSONException;
import org.json.JSONObject;

public class User_addressAddRequest extends BaseEntity {
    public User_addressTable data;// 地址内容
    public static User_addressAddRequest instance = null;
    
    public static User_addressAddRequest getInstance() {
        if (null == instance) {
            instance = new User_addressAddRequest();
        }
        return instance;
    }

    public User_addressAddRequest() {}

    public User_addressAddRequest(JSONObject json) {
        fromJson(json);
    }

    public User_addressAddRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_addressAddRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // data is rebuilt on every non-null input, even when the key is missing. In that case
        // optJSONObject supplies null to the constructor.
        data = new User_addressTable(json.optJSONObject("data"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // When data is null the key is left out, so the output is {}.
            if (null != data) {
                json.put("data", data.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public User_addressAddRequest update(User_addressAddRequest reference) {
        if (null != reference.data) {
            this.data = reference.data;
        }
        return this;
    }
}
