/*
 * Carries the address_id and order_id of an address change request. It parses both from a JSON
 * object, writes back the non-null ones, and merges non-null values from another request in
 * update.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUpdate_addressRequest extends BaseEntity{

	public static OrderUpdate_addressRequest instance = null;

	public static OrderUpdate_addressRequest getInstance() {
		if(instance == null) {
			instance = new OrderUpdate_addressRequest();
		}
		return instance;
	}

	public String address_id;       
	public String order_id;       
	public OrderUpdate_addressRequest() {
	}
	public OrderUpdate_addressRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderUpdate_addressRequest(String obj){
		fromJson(obj);
	}
	/**
	 * Returns null for a null object. Each key is read on its own, so an object holding only
	 * order_id leaves address_id as the empty string that optString returns.
	 */
	@Override
	public OrderUpdate_addressRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("address_id") != null) {
			address_id = jsonObject.optString("address_id");
		}
		if (jsonObject.optString("order_id") != null) {
			order_id = jsonObject.optString("order_id");
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if(address_id!= null){
				result.put("address_id", address_id);
			}
			if(order_id!= null){
				result.put("order_id", order_id);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	/**
	 * obj must not be null; each field is copied only when obj has it set.
	 */
	public OrderUpdate_addressRequest update(OrderUpdate_addressRequest obj) {
				if(obj.address_id != null){
					this.address_id = obj.address_id;
				}
				if(obj.order_id != null){
					this.order_id = obj.order_id;
				}
		return this;
	}
}
