/*
 * Request for a paged list selected by type, uid and yi_id, with paging held in a nested
 * PageParamsData. fromJson reads all four keys, toJson writes back the non-null ones with
 * pageParams nested via its own toJson, and update overlays another instance's non-null fields.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendListsRequest extends BaseEntity {

    public static TrendListsRequest instance;

    public PageParamsData pageParams;

    public String type;

    public String uid;

    public String yi_id;

    public static TrendListsRequest getInstance() {
        if (instance == null) {
            instance = new TrendListsRequest();
        }
        return instance;
    }

    public TrendListsRequest() {
    }

    public TrendListsRequest(JSONObject json) {
        fromJson(json);
    }

    public TrendListsRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public TrendListsRequest fromJson(JSONObject json) {
        if(json == null) return null;
        {
            // Created even when "pageParams" is absent, so pageParams is never null right after
            // fromJson and toJson then always writes that key.
            this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        }
        // optString returns "" for absent keys, so type, uid and yi_id are always assigned; e.g.
        // {"uid":"5"} leaves type and yi_id as "".
        if (json.optString("type") != null) {
            this.type = json.optString("type");
        }
        if (json.optString("uid") != null) {
            this.uid = json.optString("uid");
        }
        if (json.optString("yi_id") != null) {
            this.yi_id = json.optString("yi_id");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.pageParams != null) {
                json.put("pageParams", this.pageParams.toJson());
            }

            if (this.type != null) {
                json.put("type", this.type);
            }

            if (this.uid != null) {
                json.put("uid", this.uid);
            }

            if (this.yi_id != null) {
                json.put("yi_id", this.yi_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public TrendListsRequest update(TrendListsRequest newInstance) {

        if (newInstance.pageParams != null) {
            // Only the reference is copied, so both requests then share one PageParamsData.
            this.pageParams = newInstance.pageParams;
        }
        // "" counts as set and replaces the current value.
        if (newInstance.type != null) {
            this.type = newInstance.type;
        }
        if (newInstance.uid != null) {
            this.uid = newInstance.uid;
        }
        if (newInstance.yi_id != null) {
            this.yi_id = newInstance.yi_id;
        }
        return this;
    }

}
