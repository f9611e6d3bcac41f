/*
 * Holds a list of cart ids sent as the cart_id_list array. fromJson appends each array element as
 * a string, toJson rebuilds the array from the list, and update swaps in another request's list.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTransaction_detailRequest extends BaseEntity {

	public static OrderTransaction_detailRequest instance = null;

	public static OrderTransaction_detailRequest getInstance() {
		if (instance == null) {
			instance = new OrderTransaction_detailRequest();
		}
		return instance;
	}

	/**
	 * Starts empty, and fromJson only appends to it. Reusing an instance, such as the shared one,
	 * therefore accumulates ids from earlier parses.
	 */
	public ArrayList<String> cart_id_list = new ArrayList<String>();

	public OrderTransaction_detailRequest() {
	}

	public OrderTransaction_detailRequest(JSONObject obj) {
		fromJson(obj);
	}

	public OrderTransaction_detailRequest(String obj) {
		fromJson(obj);
	}

	@Override
	public OrderTransaction_detailRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}	
		try {
			JSONArray cart_id_listArray = jsonObject.optJSONArray("cart_id_list");
			if (cart_id_listArray != null) {
				for (int cart_id_listIndex = 0; cart_id_listIndex < cart_id_listArray.length(); cart_id_listIndex++) {
					// A JSONException from getString ends the loop through the catch below; ids
					// read before the failing index are kept.
					cart_id_list.add(cart_id_listArray.getString(cart_id_listIndex));
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
			try {
			JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < cart_id_list.size(); i++) {
			String itemData = cart_id_list.get(i);
			itemJSONArray.put(itemData);
		}
		// The key is always present in the output, holding an empty array when the list is empty.
		result.put("cart_id_list", itemJSONArray);
	} catch (JSONException e) {
	e.printStackTrace();
		}
		return result;
	}

	public OrderTransaction_detailRequest update(OrderTransaction_detailRequest obj) {
		
		if (obj.cart_id_list != null) {
			this.cart_id_list = obj.cart_id_list;
		}
		
		return this;
	}
}
