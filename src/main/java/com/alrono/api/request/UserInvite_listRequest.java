/*
 * Holds the paging parameters for an invite list call and maps them to and from org.json objects.
 * fromJson reads the pageParams object, toJson writes it back only when it is set, and update
 * merges in another request's non-null value.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInvite_listRequest extends BaseEntity {
    public PageParamsData pageParams;
    public static UserInvite_listRequest instance = null;
    
    public static UserInvite_listRequest getInstance() {
        if (null == instance) {
            instance = new UserInvite_listRequest();
        }
        return instance;
    }

    public UserInvite_listRequest() {}

    public UserInvite_listRequest(JSONObject json) {
        fromJson(json);
    }

    public UserInvite_listRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public UserInvite_listRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // optJSONObject yields null when the key is absent or is not an object, and the
        // constructor then receives null. pageParams is replaced on every non-null input.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != pageParams) {
                json.put("pageParams", pageParams.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public UserInvite_listRequest update(UserInvite_listRequest reference) {
        if (null != reference.pageParams) {
            this.pageParams = reference.pageParams;
        }
        return this;
    }
}
