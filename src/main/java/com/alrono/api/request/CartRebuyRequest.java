/*
 * Wraps one cart_id string for a request body, read from and written to the JSON key "cart_id".
 * getInstance lazily creates one shared object, and update copies cart_id from another request
 * only when it is non-null.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRebuyRequest extends BaseEntity{
	public String cart_id;	//cart_id	string	

	public static CartRebuyRequest instance;
	
	public static CartRebuyRequest getInstance() {
		if (instance==null) {
			instance = new CartRebuyRequest();
		}
		return instance;
	}
	
	public CartRebuyRequest() {
		super();
	}
	
	public CartRebuyRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public CartRebuyRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartRebuyRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// A missing key yields an empty string from optString, so cart_id is set to "" and toJson
		// will then write "cart_id": "".
		if (json.optString("cart_id")!=null) {
			this.cart_id =json.optString("cart_id");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.cart_id!=null) {
				json.put("cart_id", cart_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public CartRebuyRequest update(CartRebuyRequest data) {

		if (data.cart_id!=null) {
			this.cart_id =data.cart_id;
		}
		
		return this;
	}

}
