/*
 * Wraps the id used to fetch an order, moving it between this object and a JSON object through
 * fromJson, toJson and the merging update method.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGetRequest extends BaseEntity{

	public static OrderGetRequest instance = null;

	public static OrderGetRequest getInstance() {
		if(instance == null) {
			instance = new OrderGetRequest();
		}
		return instance;
	}

	public String id;       
	public OrderGetRequest() {
	}
	public OrderGetRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderGetRequest(String obj){
		fromJson(obj);
	}
	@Override
	public OrderGetRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("id") != null) {
			id = jsonObject.optString("id");
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if(id!= null){
				result.put("id", id);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies obj.id only when it is non-null, so merging a blank request keeps the current id. obj
	 * itself must not be null.
	 */
	public OrderGetRequest update(OrderGetRequest obj) {
				if(obj.id != null){
					this.id = obj.id;
				}
		return this;
	}
}
