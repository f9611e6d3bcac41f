/*
 * Holds the id of an order confirm request: fromJson parses it, toJson writes it when non-null,
 * and update merges it from another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOrderConfirmRequest extends BaseEntity{

	public static OrderOrderConfirmRequest instance = null;

	/**
	 * Creates the shared instance on first use. Because instance is public and mutable, any value
	 * assigned to it, or any field set on it, is seen by every later getInstance call.
	 */
	public static OrderOrderConfirmRequest getInstance() {
		if(instance == null) {
			instance = new OrderOrderConfirmRequest();
		}
		return instance;
	}

	public String id;       
	public OrderOrderConfirmRequest() {
	}
	public OrderOrderConfirmRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderOrderConfirmRequest(String obj){
		fromJson(obj);
	}
	@Override
	public OrderOrderConfirmRequest fromJson(JSONObject jsonObject) {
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

	public OrderOrderConfirmRequest update(OrderOrderConfirmRequest obj) {
				if(obj.id != null){
					this.id = obj.id;
				}
		return this;
	}
}
