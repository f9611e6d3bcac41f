/*
 * Request for a paged list filtered by status: pageParams holds paging data as a nested
 * PageParamsData and status is a string. fromJson builds both, toJson nests pageParams.toJson()
 * under "pageParams", and update overlays non-null fields.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanListsRequest extends BaseEntity {

    public static QuanListsRequest instance;

    public PageParamsData pageParams;

    public String status;

    public static QuanListsRequest getInstance() {
        if (instance == null) {
            instance = new QuanListsRequest();
        }
        return instance;
    }

    public QuanListsRequest() {
    }

    public QuanListsRequest(JSONObject json) {
        fromJson(json);
    }

    public QuanListsRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public QuanListsRequest fromJson(JSONObject json) {
        if(json == null) return null;
        {
            // Built unconditionally, so pageParams is never null once fromJson completes;
            // optJSONObject gives null when the key is missing or not an object, and that null is
            // what PageParamsData receives.
            this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        }
        if (json.optString("status") != null) {
            this.status = json.optString("status");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.pageParams != null) {
                json.put("pageParams", this.pageParams.toJson());
            }

            if (this.status != null) {
                json.put("status", this.status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public QuanListsRequest update(QuanListsRequest newInstance) {

        if (newInstance.pageParams != null) {
            // Assigns the reference, so both requests then share one PageParamsData and changes
            // made through either show in the other.
            this.pageParams = newInstance.pageParams;
        }
        if (newInstance.status != null) {
            this.status = newInstance.status;
        }
        return this;
    }

}
