/*
 * Holds keywords, a type string and paging parameters for a request body. fromJson reads keywords
 * and type as strings and always rebuilds pageParams from the nested "pageParams" object. toJson
 * writes each non-null field, serializing pageParams through its own toJson, and update merges
 * non-null fields from another request. getInstance lazily creates one shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFindRequest extends BaseEntity{
	public String keywords;	//keywords	string	
	public PageParamsData pageParams;	//pageParams	object	
	public String type;	//type	string	

	public static IndexFindRequest instance;
	
	public static IndexFindRequest getInstance() {
		if (instance==null) {
			instance = new IndexFindRequest();
		}
		return instance;
	}
	
	public IndexFindRequest() {
		super();
	}
	
	public IndexFindRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public IndexFindRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public IndexFindRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		if (json.optString("keywords")!=null) {
			this.keywords =json.optString("keywords");
		}
		
		// Replaced on every parse even when the key is absent, in which case optJSONObject hands
		// null to the PageParamsData constructor; either way pageParams is non-null afterwards.
		this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
		if (json.optString("type")!=null) {
			this.type =json.optString("type");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.keywords!=null) {
				json.put("keywords", keywords);
			}
			if (this.pageParams!=null) {
				json.put("pageParams", pageParams.toJson());
			}
			if (this.type!=null) {
				json.put("type", type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public IndexFindRequest update(IndexFindRequest data) {

		if (data.keywords!=null) {
			this.keywords =data.keywords;
		}
		
		if (data.pageParams!=null) {
			this.pageParams =data.pageParams;
		}
		
		if (data.type!=null) {
			this.type =data.type;
		}
		
		return this;
	}

}
