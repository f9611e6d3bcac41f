/*
 * Carries an order_id for an express request: fromJson fills it from a JSON object, and toJson
 * writes it back only when it is non-null.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderExpressRequest extends BaseEntity{

	public static OrderExpressRequest instance = null;

	public static OrderExpressRequest getInstance() {
		if(instance == null) {
			instance = new OrderExpressRequest();
		}
		return instance;
	}

	public String order_id;       
	public OrderExpressRequest() {
	}
	public OrderExpressRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderExpressRequest(String obj){
		fromJson(obj);
	}
	/**
	 * Returns null for a null object and this otherwise. org.json's optString gives an empty
	 * string for a missing key, so order_id becomes empty rather than null.
	 */
	@Override
	public OrderExpressRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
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
			if(order_id!= null){
				result.put("order_id", order_id);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	public OrderExpressRequest update(OrderExpressRequest obj) {
				if(obj.order_id != null){
					this.order_id = obj.order_id;
				}
		return this;
	}
}
