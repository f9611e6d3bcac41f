/*
 * Holds the id of an order item cancel request: fromJson and toJson move it between this object
 * and JSON, and update merges it from another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_itemCancelRequest extends BaseEntity{

	public static Order_itemCancelRequest instance = null;

	public static Order_itemCancelRequest getInstance() {
		if(instance == null) {
			instance = new Order_itemCancelRequest();
		}
		return instance;
	}

	public String id;       
	public Order_itemCancelRequest() {
	}
	public Order_itemCancelRequest(JSONObject obj){
		fromJson(obj);
	}
	public Order_itemCancelRequest(String obj){
		fromJson(obj);
	}
	@Override
	public Order_itemCancelRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("id") != null) {
			id = jsonObject.optString("id");
		}
        return this;
	}

	/**
	 * Builds a new object on each call. The id key is left out while id is null, so a freshly
	 * constructed request serialises to an empty object.
	 */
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

	public Order_itemCancelRequest update(Order_itemCancelRequest obj) {
				if(obj.id != null){
					this.id = obj.id;
				}
		return this;
	}
}
