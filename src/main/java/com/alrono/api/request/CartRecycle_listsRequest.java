/*
 * A request with no fields whose toJson always yields an empty JSONObject. fromJson returns this
 * for any non-null input, update returns this unchanged, and getInstance hands out one lazily
 * created shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class CartRecycle_listsRequest extends BaseEntity{
	public static CartRecycle_listsRequest instance;
	
	public static CartRecycle_listsRequest getInstance() {
		if (instance==null) {
			instance = new CartRecycle_listsRequest();
		}
		return instance;
	}

	public CartRecycle_listsRequest() {
		super();
	}
	
	public CartRecycle_listsRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public CartRecycle_listsRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartRecycle_listsRequest fromJson(JSONObject json) {
		// A null argument returns null, so code chaining on fromJson must handle that; the
		// JSONObject constructor simply discards it.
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
	public CartRecycle_listsRequest update(CartRecycle_listsRequest data) {

		return this;
	}

}
