/*
 * Holds the pays_id returned when an order is added, parsed from and written to a JSONObject, with
 * update copying a non-null pays_id and getInstance sharing one lazily made object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddData extends BaseEntity {

	public String pays_id;

	// ----------------------------------------
	public static OrderAddData instance;

	public static OrderAddData getInstance() {
		if (instance == null) {
			instance = new OrderAddData();
		}
		return instance;
	}

	public OrderAddData() {
	}

	public OrderAddData(JSONObject obj) {
		fromJson(obj);
	}

	public OrderAddData(String str) {
		fromJson(str);
	}

	// 更新需要更新的信息字段
	public OrderAddData update(OrderAddData obj) {
		if (null != obj.pays_id) {
			this.pays_id = obj.pays_id;
		}

		return this;
	}

	@Override
	public OrderAddData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		// optString turns a missing key into an empty string, so pays_id is assigned on every
		// non-null input.
		if (null != data.optString("pays_id")) {
			this.pays_id = data.optString("pays_id");
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			// An unset pays_id produces an empty JSON object.
			if (null != this.pays_id) {
				object.put("pays_id", this.pays_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
