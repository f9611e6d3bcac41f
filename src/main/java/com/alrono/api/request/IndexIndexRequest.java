/*
 * Holds paging parameters and a type string for a request body, mapped to the JSON keys
 * "pageParams" and "type". fromJson always builds a fresh PageParamsData from the nested object,
 * and toJson writes the non-null fields. update copies the other request's non-null fields,
 * sharing its PageParamsData reference.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexIndexRequest extends BaseEntity{
	public PageParamsData pageParams;	//pageParams	object	
	public String type;	//type	string	

	public static IndexIndexRequest instance;
	
	public static IndexIndexRequest getInstance() {
		if (instance==null) {
			instance = new IndexIndexRequest();
		}
		return instance;
	}
	
	public IndexIndexRequest() {
		super();
	}
	
	public IndexIndexRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public IndexIndexRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public IndexIndexRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// Unconditional, so a previously set pageParams is discarded on every parse and toJson
		// will always emit the key afterwards.
		this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
		// type becomes an empty string when the key is missing, because optString returns "" for
		// an absent key.
		if (json.optString("type")!=null) {
			this.type =json.optString("type");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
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
	public IndexIndexRequest update(IndexIndexRequest data) {

		if (data.pageParams!=null) {
			this.pageParams =data.pageParams;
		}
		
		if (data.type!=null) {
			this.type =data.type;
		}
		
		return this;
	}

}
