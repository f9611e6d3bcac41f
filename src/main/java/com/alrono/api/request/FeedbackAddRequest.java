/*
 * Wraps one info string for a request, mapped to the JSON key "info". getInstance lazily creates a
 * shared object, and update overwrites info only when the other request's value is non-null.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAddRequest extends BaseEntity{
	public String info;	//info	string	

	public static FeedbackAddRequest instance;
	
	public static FeedbackAddRequest getInstance() {
		if (instance==null) {
			instance = new FeedbackAddRequest();
		}
		return instance;
	}
	
	public FeedbackAddRequest() {
		super();
	}
	
	public FeedbackAddRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public FeedbackAddRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public FeedbackAddRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// optString gives an empty string for a missing key, so info becomes "" and toJson then
		// sends "info": "".
		if (json.optString("info")!=null) {
			this.info =json.optString("info");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.info!=null) {
				json.put("info", info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public FeedbackAddRequest update(FeedbackAddRequest data) {

		// A null data argument throws NullPointerException here.
		if (data.info!=null) {
			this.info =data.info;
		}
		
		return this;
	}

}
