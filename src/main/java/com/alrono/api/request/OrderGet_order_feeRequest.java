/*
 * Holds a list of Get_order_fee_paramsData entries sent as the info array. fromJson parses each
 * array element into a new entry, toJson serialises every entry back into an array, and update
 * swaps in another request's list.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.Get_order_fee_paramsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGet_order_feeRequest extends BaseEntity {

	public static OrderGet_order_feeRequest instance = null;

	public static OrderGet_order_feeRequest getInstance() {
		if (instance == null) {
			instance = new OrderGet_order_feeRequest();
		}
		return instance;
	}

	/**
	 * fromJson never resets this list, so parsing into a used instance, such as the shared one,
	 * appends to the old entries.
	 */
	public ArrayList<Get_order_fee_paramsData> info = new ArrayList<Get_order_fee_paramsData>();

	public OrderGet_order_feeRequest() {
	}

	public OrderGet_order_feeRequest(JSONObject obj) {
		fromJson(obj);
	}

	public OrderGet_order_feeRequest(String obj) {
		fromJson(obj);
	}

	@Override
	public OrderGet_order_feeRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}	
		try {
			JSONArray infoArray = jsonObject.optJSONArray("info");
			if (infoArray != null) {
				for (int infoIndex = 0; infoIndex < infoArray.length(); infoIndex++) {
					// getJSONObject throws if an element is not an object. The catch below then
					// ends the loop, and entries already added stay in place.
					JSONObject subItemObject = infoArray
							.getJSONObject(infoIndex);
					Get_order_fee_paramsData subItem = new Get_order_fee_paramsData();
					subItem.fromJson(subItemObject);
					info.add(subItem);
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
		for (int i = 0; i < info.size(); i++) {
			Get_order_fee_paramsData itemData = info.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// The info key is written even for an empty list, as an empty array.
		result.put("info", itemJSONArray);
	} catch (JSONException e) {
	e.printStackTrace();
		}
		return result;
	}

	public OrderGet_order_feeRequest update(OrderGet_order_feeRequest obj) {
		
		
		
		
		
		// Assigns the other list by reference, so later changes made through either request show
		// in both.
		if (obj.info != null) {
			this.info = obj.info;
		}
		
		return this;
	}
}
