/*
 * Holds three paging values returned with a list, all kept as strings. fromJson reads them, toJson
 * writes back the non-null ones, and update merges non-null fields from another instance.
 * getInstance shares one copy, built lazily. Order_itemPick_listData builds one of these from its
 * "pageInfo" key.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

// 列表返回的分页信息
public class PageInfoData extends BaseEntity {
    public static PageInfoData instance = null;
    public String page;
    public String perPage;
    public String totalPage;

	// 获取单例
	public static PageInfoData getInstance() {
		// Creates the shared copy on first use only; this copy is separate from the ones other
		// data classes create with new.
		if (instance == null) {
		    instance = new PageInfoData();
		}
		return instance;
	}

    public PageInfoData() {
    }

    public PageInfoData(String response) {
        fromJson(response);
    }

    public PageInfoData(JSONObject json) {
        // Given null, fromJson exits at once, so this yields an instance with all three fields
        // null, which is what a list response without "pageInfo" produces.
        fromJson(json);
    }

    @Override
    public PageInfoData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            // optString turns numbers into their text and absent keys into "", so {"page":2} gives
            // page "2", perPage "" and totalPage "".
            if (json.optString("page") != null) {
                this.page = json.optString("page");
            }
            if (json.optString("perPage") != null) {
                this.perPage = json.optString("perPage");
            }
            if (json.optString("totalPage") != null) {
                this.totalPage = json.optString("totalPage");
            }
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.page != null) {
                jsonObj.put("page", this.page);
            }
            if (this.perPage != null) {
                jsonObj.put("perPage", this.perPage);
            }
            if (this.totalPage != null) {
                jsonObj.put("totalPage", this.totalPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Non-null fields of data overwrite these by reference; since a parse leaves every field
     * non-null, merging a parsed instance replaces all three.
     */
    public PageInfoData update(PageInfoData data) {
        if (data.page != null) {
            this.page = data.page;
        }
        if (data.perPage != null) {
            this.perPage = data.perPage;
        }
        if (data.totalPage != null) {
            this.totalPage = data.totalPage;
        }
        return this;
    }
}
