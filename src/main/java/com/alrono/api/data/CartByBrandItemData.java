/*
 * Maps one brand group of a cart response: a title, a list of CartTable rows and three total
 * strings. fromJson fills the fields and appends one CartTable per array element, and toJson
 * writes them back. update copies the non-null fields from another instance.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.CartTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartByBrandItemData extends BaseEntity {
	public static CartByBrandItemData instance;
	public String brand_title;
	public ArrayList<CartTable> cart_list = new ArrayList<>();
	public String total_express;
	public String total_nums;
	public String total_price;

	public CartByBrandItemData() {}

	public static CartByBrandItemData getInstance(){
		if(instance == null) instance = new CartByBrandItemData();
		return instance;
	}

	public CartByBrandItemData(JSONObject json) {
		fromJson(json);
	}

	public CartByBrandItemData(String json) {
		fromJson(json);
	}

	@Override
	public CartByBrandItemData fromJson(JSONObject json) {
		if (json==null) return null;
		if (json.optString("brand_title") != null) brand_title=json.optString("brand_title");
		try {
			JSONObject cartTableJo;
			// Rows are appended, not replaced, so calling fromJson twice on one object doubles
			// cart_list.
			JSONArray cartTableJa = json.optJSONArray("cart_list");
			if(cartTableJa != null) {
				for(int i = 0; i < cartTableJa.length(); i++) {
					cartTableJo = cartTableJa.getJSONObject(i);
					CartTable cartTable = new CartTable();
					cartTable.fromJson(cartTableJo);
					cart_list.add(cartTable);
				}
			}
		} catch (JSONException e) {
			// getJSONObject throws on a non-object element, which ends the loop there; earlier
			// rows stay and the totals below are still read. Example: [obj, 5, obj] keeps one row.
			e.printStackTrace();
		}
		if (json.optString("total_express") != null) total_express=json.optString("total_express");
		if (json.optString("total_nums") != null) total_nums=json.optString("total_nums");
		if (json.optString("total_price") != null) total_price=json.optString("total_price");
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (brand_title!=null) json.put("brand_title", brand_title);
			CartTable cartTable;
			JSONObject cartTableJo;
			JSONArray cartTableJa = new JSONArray();
			for(int i = 0; i < cart_list.size(); i++) {
				cartTable = cart_list.get(i);
				cartTableJo = cartTable.toJson();
				cartTableJa.put(cartTableJo);
			}
			// cart_list is always written, as [] when empty, while null scalar fields are omitted.
			json.put("cart_list", cartTableJa);
			if (total_express!=null) json.put("total_express", total_express);
			if (total_nums!=null) json.put("total_nums", total_nums);
			if (total_price!=null) json.put("total_price", total_price);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public CartByBrandItemData update(CartByBrandItemData obj) {
		if (obj.brand_title!=null) brand_title = obj.brand_title;
		// This assigns the other object's list itself, so both instances then share one ArrayList.
		if (obj.cart_list!=null) cart_list = obj.cart_list;
		if (obj.total_express!=null) total_express = obj.total_express;
		if (obj.total_nums!=null) total_nums = obj.total_nums;
		if (obj.total_price!=null) total_price = obj.total_price;
		return this;
	}
}
