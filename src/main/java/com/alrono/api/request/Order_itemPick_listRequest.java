/*
 * Carries a barcode for an order item pick list request and converts it to and from JSON; update
 * copies a non-null barcode from another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_itemPick_listRequest extends BaseEntity{

	public static Order_itemPick_listRequest instance = null;

	public static Order_itemPick_listRequest getInstance() {
		if(instance == null) {
			instance = new Order_itemPick_listRequest();
		}
		return instance;
	}

	public String barcode;       
	public Order_itemPick_listRequest() {
	}
	public Order_itemPick_listRequest(JSONObject obj){
		fromJson(obj);
	}
	/**
	 * Hands the raw text to the inherited fromJson(String) overload.
	 */
	public Order_itemPick_listRequest(String obj){
		fromJson(obj);
	}
	@Override
	public Order_itemPick_listRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		// optString returns an empty string for a missing barcode, so this branch runs for any
		// non-null object and barcode is never null after parsing.
		if (jsonObject.optString("barcode") != null) {
			barcode = jsonObject.optString("barcode");
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if(barcode!= null){
				result.put("barcode", barcode);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	public Order_itemPick_listRequest update(Order_itemPick_listRequest obj) {
				if(obj.barcode != null){
					this.barcode = obj.barcode;
				}
		return this;
	}
}
