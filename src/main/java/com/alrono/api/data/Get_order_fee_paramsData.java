/*
 * Carries item_id and nums for a fee request, each mapped one-to-one to a JSON key. It has a
 * lazily created shared instance and an update method that merges non-null fields.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Get_order_fee_paramsData extends BaseEntity {
	public static Get_order_fee_paramsData instance;
	public String item_id;
	public String nums;

	public static Get_order_fee_paramsData getInstance(){
		if(instance == null) instance = new Get_order_fee_paramsData();
		return instance;
	}

	public Get_order_fee_paramsData() {}

	public Get_order_fee_paramsData(JSONObject json) {
		fromJson(json);
	}

	public Get_order_fee_paramsData(String json) {
		fromJson(json);
	}

	@Override
	public Get_order_fee_paramsData fromJson(JSONObject json) {
		if (json==null) return null;
		// optString returns empty strings for missing keys, so both fields end up non-null after
		// parsing.
		if (json.optString("item_id") != null) item_id=json.optString("item_id");
		if (json.optString("nums") != null) nums=json.optString("nums");

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (item_id!=null) json.put("item_id", item_id);
			if (nums!=null) json.put("nums", nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * obj must be non-null; each field is replaced only when obj's value is set.
	 */
	public Get_order_fee_paramsData update(Get_order_fee_paramsData obj) {
		if (obj.item_id!=null) item_id = obj.item_id;
		if (obj.nums!=null) nums = obj.nums;
		return this;
	}
}
