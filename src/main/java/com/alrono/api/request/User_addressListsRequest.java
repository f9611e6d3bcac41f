/*
 * Carries paging parameters for an address list call. fromJson builds a PageParamsData from the
 * pageParams object, toJson nests its toJson output under the same key when it is set, and update
 * merges another request's non-null value.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class User_addressListsRequest extends BaseEntity {
    public PageParamsData pageParams;// 分页参数
    public static User_addressListsRequest instance = null;
    
    public static User_addressListsRequest getInstance() {
        if (null == instance) {
            instance = new User_addressListsRequest();
        }
        return instance;
    }

    public User_addressListsRequest() {}

    public User_addressListsRequest(JSONObject json) {
        fromJson(json);
    }

    public User_addressListsRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_addressListsRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // Built on every non-null input. When pageParams is absent or is not an object, the
        // constructor receives null.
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

    /**
     * Shares the reference's PageParamsData object rather than copying it, so both requests see
     * later changes to it.
     */
    public User_addressListsRequest update(User_addressListsRequest reference) {
        if (null != reference.pageParams) {
            this.pageParams = reference.pageParams;
        }
        return this;
    }
}
