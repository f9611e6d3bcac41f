/*
 * Holds the paging and sorting parameters of a list request as four strings, converted to and from
 * JSON under keys of the same names. fromJson sets all four from an object, and toJson emits only
 * those that are set, so a caller can fill just the fields it needs. update merges non-null values
 * from another instance. getInstance keeps one shared copy, created lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

// 列表请求分页参数
public class PageParamsData extends BaseEntity {
    public static PageParamsData instance = null;
    public String order;
    public String order_by;
    public String page;
    public String perPage;

	// 获取单例
	public static PageParamsData getInstance() {
		if (instance == null) {
		    instance = new PageParamsData();
		}
		return instance;
	}

    public PageParamsData() {
    }

    public PageParamsData(String response) {
        fromJson(response);
    }

    public PageParamsData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public PageParamsData fromJson(JSONObject json) {
        // A null object leaves the fields as they are and makes fromJson return null rather than
        // this.
        if (json == null) {
            return null;
        } else {
            // Each optString call gives "" for an absent key, so parsing {"page":"1"} sets page to
            // "1" and the other three fields to "".
            if (json.optString("order") != null) {
                this.order = json.optString("order");
            }
            if (json.optString("order_by") != null) {
                this.order_by = json.optString("order_by");
            }
            if (json.optString("page") != null) {
                this.page = json.optString("page");
            }
            if (json.optString("perPage") != null) {
                this.perPage = json.optString("perPage");
            }
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        // Only non-null values are written: an instance with just page "1" and perPage "20" set
        // serialises to {"page":"1","perPage":"20"}, leaving order and order_by out.
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.order != null) {
                jsonObj.put("order", this.order);
            }
            if (this.order_by != null) {
                jsonObj.put("order_by", this.order_by);
            }
            if (this.page != null) {
                jsonObj.put("page", this.page);
            }
            if (this.perPage != null) {
                jsonObj.put("perPage", this.perPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Copies each non-null field of data over this one; null fields in data leave the current
     * values in place, and data itself must not be null.
     */
    public PageParamsData update(PageParamsData data) {
        if (data.order != null) {
            this.order = data.order;
        }
        if (data.order_by != null) {
            this.order_by = data.order_by;
        }
        if (data.page != null) {
            this.page = data.page;
        }
        if (data.perPage != null) {
            this.perPage = data.perPage;
        }
        return this;
    }
}
