/*
 * Holds the id field of an order delete request and converts it to and from a JSON object.
 * fromJson reads the id, toJson writes it only when it is set, and update merges in a non-null id
 * from another instance.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeleteRequest extends BaseEntity{

	public static OrderDeleteRequest instance = null;

	/**
	 * Builds one shared instance lazily on the first call. Fields set on it persist for every
	 * later caller.
	 */
	public static OrderDeleteRequest getInstance() {
		if(instance == null) {
			instance = new OrderDeleteRequest();
		}
		return instance;
	}

	public String id;       
	public OrderDeleteRequest() {
	}
	public OrderDeleteRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderDeleteRequest(String obj){
		fromJson(obj);
	}
	@Override
	public OrderDeleteRequest fromJson(JSONObject jsonObject) {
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

	public OrderDeleteRequest update(OrderDeleteRequest obj) {
				if(obj.id != null){
					this.id = obj.id;
				}
		return this;
	}
}
