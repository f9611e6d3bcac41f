/*
 * Carries the order_id for a payment list request and maps it to and from JSON; update merges in a
 * non-null order_id from another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGet_pays_listRequest extends BaseEntity{

	public static OrderGet_pays_listRequest instance = null;

	public static OrderGet_pays_listRequest getInstance() {
		if(instance == null) {
			instance = new OrderGet_pays_listRequest();
		}
		return instance;
	}

	public String order_id;       
	public OrderGet_pays_listRequest() {
	}
	public OrderGet_pays_listRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderGet_pays_listRequest(String obj){
		fromJson(obj);
	}
	/**
	 * Returns null for a null object. Otherwise it sets order_id from optString, which yields an
	 * empty string when the key is absent, and returns this.
	 */
	@Override
	public OrderGet_pays_listRequest fromJson(JSONObject jsonObject) {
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

	public OrderGet_pays_listRequest update(OrderGet_pays_listRequest obj) {
				if(obj.order_id != null){
					this.order_id = obj.order_id;
				}
		return this;
	}
}
