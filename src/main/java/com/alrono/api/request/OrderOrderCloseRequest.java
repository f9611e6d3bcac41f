/*
 * Holds the id and reason of an order close request and converts them to and from JSON. toJson
 * skips any null field, and update overwrites only the fields that are non-null in its argument.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOrderCloseRequest extends BaseEntity{

	public static OrderOrderCloseRequest instance = null;

	public static OrderOrderCloseRequest getInstance() {
		if(instance == null) {
			instance = new OrderOrderCloseRequest();
		}
		return instance;
	}

	public String id;       
	public String reason;       
	public OrderOrderCloseRequest() {
	}
	public OrderOrderCloseRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderOrderCloseRequest(String obj){
		fromJson(obj);
	}
	@Override
	public OrderOrderCloseRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("id") != null) {
			id = jsonObject.optString("id");
		}
		// Reads reason independently of id, so a JSON object holding only an id yields an empty
		// reason from optString.
		if (jsonObject.optString("reason") != null) {
			reason = jsonObject.optString("reason");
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
			if(reason!= null){
				result.put("reason", reason);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	public OrderOrderCloseRequest update(OrderOrderCloseRequest obj) {
				if(obj.id != null){
					this.id = obj.id;
				}
				// A null reason in obj leaves the current reason untouched. For example, merging
				// an obj with id "5" and a null reason keeps the earlier reason.
				if(obj.reason != null){
					this.reason = obj.reason;
				}
		return this;
	}
}
