/*
 * Request that carries only paging data, a nested PageParamsData, read from and written to the
 * "pageParams" key of a JSONObject.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class Score_logListsRequest extends BaseEntity {

    public static Score_logListsRequest instance;

    public PageParamsData pageParams;

    public static Score_logListsRequest getInstance() {
        if (instance == null) {
            instance = new Score_logListsRequest();
        }
        return instance;
    }

    public Score_logListsRequest() {
    }

    public Score_logListsRequest(JSONObject json) {
        fromJson(json);
    }

    public Score_logListsRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Score_logListsRequest fromJson(JSONObject json) {
        if(json == null) return null;
        {
            // Always creates a new PageParamsData, even when the key is missing and optJSONObject
            // yields null, so right after fromJson toJson always emits a "pageParams" entry.
            this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.pageParams != null) {
                json.put("pageParams", this.pageParams.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Score_logListsRequest update(Score_logListsRequest newInstance) {

        if (newInstance.pageParams != null) {
            // Shares the same PageParamsData object rather than a copy; a null pageParams in
            // newInstance leaves the current one in place.
            this.pageParams = newInstance.pageParams;
        }
        return this;
    }

}
