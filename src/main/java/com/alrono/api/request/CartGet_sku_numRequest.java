/*
 * Wraps a single sku_id string for a request, read from and written to the JSON key "sku_id".
 * getInstance lazily creates a shared object, and update copies sku_id only when the other
 * object's value is non-null.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGet_sku_numRequest extends BaseEntity{
	public String sku_id;	//sku_id	string	

	public static CartGet_sku_numRequest instance;
	
	public static CartGet_sku_numRequest getInstance() {
		if (instance==null) {
			instance = new CartGet_sku_numRequest();
		}
		return instance;
	}
	
	public CartGet_sku_numRequest() {
		super();
	}
	
	public CartGet_sku_numRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public CartGet_sku_numRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartGet_sku_numRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// optString returns an empty string when the key is missing, so sku_id becomes "" rather
		// than staying null, and toJson will then write it.
		if (json.optString("sku_id")!=null) {
			this.sku_id =json.optString("sku_id");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.sku_id!=null) {
				json.put("sku_id", sku_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public CartGet_sku_numRequest update(CartGet_sku_numRequest data) {

		if (data.sku_id!=null) {
			this.sku_id =data.sku_id;
		}
		
		return this;
	}

}
