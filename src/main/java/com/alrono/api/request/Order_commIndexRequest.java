/*
 * Represents a request with no fields: fromJson only checks for null, toJson always returns an
 * empty JSON object, and update returns this unchanged.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONObject;

public class Order_commIndexRequest extends BaseEntity{

	public static Order_commIndexRequest instance = null;

	public static Order_commIndexRequest getInstance() {
		if(instance == null) {
			instance = new Order_commIndexRequest();
		}
		return instance;
	}

	public Order_commIndexRequest() {
	}
	public Order_commIndexRequest(JSONObject obj){
		fromJson(obj);
	}
	public Order_commIndexRequest(String obj){
		fromJson(obj);
	}
	/**
	 * Returns null when given null and this otherwise, reading nothing from the object.
	 */
	@Override
	public Order_commIndexRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		return result;
	}

	public Order_commIndexRequest update(Order_commIndexRequest obj) {
		return this;
	}
}
