/*
 * Holds a single orderString value that is read from and written to JSON. It also offers a lazily
 * created shared instance and an update method that copies only non-null fields.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Ali_pay_resultData extends BaseEntity {
	public static Ali_pay_resultData instance;
	public String orderString;

	public static Ali_pay_resultData getInstance(){
		if(instance == null) instance = new Ali_pay_resultData();
		return instance;
	}

	public Ali_pay_resultData() {}

	public Ali_pay_resultData(JSONObject json) {
		fromJson(json);
	}

	public Ali_pay_resultData(String json) {
		fromJson(json);
	}

	@Override
	public Ali_pay_resultData fromJson(JSONObject json) {
		if (json==null) return null;
		// optString returns an empty string for a missing key, never null, so this always assigns;
		// an absent key sets orderString to "".
		if (json.optString("orderString") != null) orderString=json.optString("orderString");
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (orderString!=null) json.put("orderString", orderString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public Ali_pay_resultData update(Ali_pay_resultData obj) {
		if (obj.orderString!=null) orderString = obj.orderString;
		return this;
	}
}
