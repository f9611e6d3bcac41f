/*
 * Carries a single stock string between JSON and fields. It has a lazily created shared instance
 * and an update method that copies stock only when it is non-null.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGet_sku_numData extends BaseEntity {
	public static CartGet_sku_numData instance;
	public String stock;

	public static CartGet_sku_numData getInstance(){
		if(instance == null) instance = new CartGet_sku_numData();
		return instance;
	}

	public CartGet_sku_numData() {}

	public CartGet_sku_numData(JSONObject json) {
		fromJson(json);
	}

	public CartGet_sku_numData(String json) {
		fromJson(json);
	}

	@Override
	public CartGet_sku_numData fromJson(JSONObject json) {
		if (json==null) return null;
		// A missing stock key makes optString return an empty string, so stock becomes "" rather
		// than staying null.
		if (json.optString("stock") != null) stock=json.optString("stock");

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (stock!=null) json.put("stock", stock);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * obj must not be null; its stock wins only when set.
	 */
	public CartGet_sku_numData update(CartGet_sku_numData obj) {
		if (obj.stock!=null) stock = obj.stock;
		return this;
	}
}
