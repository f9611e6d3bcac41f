/*
 * Holds paging parameters and a pid string for a request body. fromJson always builds a new
 * PageParamsData from the nested "pageParams" object and reads pid. toJson writes the nested
 * object through PageParamsData.toJson, and update copies each non-null field across.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListsRequest extends BaseEntity{
	public PageParamsData pageParams;	//pageParams	object	
	public String pid;	//pid	string	

	public static CityListsRequest instance;
	
	public static CityListsRequest getInstance() {
		if (instance==null) {
			instance = new CityListsRequest();
		}
		return instance;
	}
	
	public CityListsRequest() {
		super();
	}
	
	public CityListsRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public CityListsRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CityListsRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// Set unconditionally, so after fromJson pageParams is never null and toJson always writes
		// it; optJSONObject passes null to the constructor when the key is missing or not an
		// object.
		this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
		if (json.optString("pid")!=null) {
			this.pid =json.optString("pid");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.pageParams!=null) {
				json.put("pageParams", pageParams.toJson());
			}
			if (this.pid!=null) {
				json.put("pid", pid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public CityListsRequest update(CityListsRequest data) {

		// Copies the reference, so both requests then share one PageParamsData object.
		if (data.pageParams!=null) {
			this.pageParams =data.pageParams;
		}
		
		if (data.pid!=null) {
			this.pid =data.pid;
		}
		
		return this;
	}

}
