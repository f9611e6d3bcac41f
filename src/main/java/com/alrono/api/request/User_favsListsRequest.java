/*
 * Carries a keyword string plus paging parameters for a favourites list call and converts them to
 * and from org.json. fromJson reads keywords as a string and pageParams as a nested object, toJson
 * writes each only when non-null, and update overlays another request's non-null fields.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class User_favsListsRequest extends BaseEntity {
    public PageParamsData pageParams;// 分页参数
    public String keywords;// 搜索关键字
    public static User_favsListsRequest instance = null;
    
    public static User_favsListsRequest getInstance() {
        if (null == instance) {
            instance = new User_favsListsRequest();
        }
        return instance;
    }

    public User_favsListsRequest() {}

    public User_favsListsRequest(JSONObject json) {
        fromJson(json);
    }

    public User_favsListsRequest(String jsonstring) {
        fromJson(jsonstring);
    }

    @Override
    public User_favsListsRequest fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        // keywords becomes "" when absent, while pageParams is rebuilt below from a possibly null
        // nested object. A request parsed from {} therefore holds both fields non-null, and toJson
        // writes both keys.
        if (json.optString("keywords") != null) {
            this.keywords = json.optString("keywords");
        }
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (null != keywords) {
                json.put("keywords", keywords);
            }

            if (null != pageParams) {
                json.put("pageParams", pageParams.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public User_favsListsRequest update(User_favsListsRequest reference) {
        if (null != reference.keywords) {
            this.keywords = reference.keywords;
        }
        // The PageParamsData object is shared with reference, not copied, so a later change
        // through either request shows in both.
        if (null != reference.pageParams) {
            this.pageParams = reference.pageParams;
        }
        return this;
    }
}
