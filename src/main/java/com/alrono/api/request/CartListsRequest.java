/*
 * A request with no fields: toJson always returns an empty JSONObject, and fromJson and update
 * change nothing, so it serves only as a typed body; getInstance lazily shares one object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class CartListsRequest extends BaseEntity{
	public static CartListsRequest instance;
	
	public static CartListsRequest getInstance() {
		if (instance==null) {
			instance = new CartListsRequest();
		}
		return instance;
	}
	
	public CartListsRequest() {
		super();
	}
	
	public CartListsRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public CartListsRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartListsRequest fromJson(JSONObject json) {
		// Only a null argument changes the result, returning null instead of this.
		if (json==null) {
			return null;
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public CartListsRequest update(CartListsRequest data) {

		return this;
	}

}
