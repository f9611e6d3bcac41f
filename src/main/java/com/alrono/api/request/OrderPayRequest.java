/*
 * Gathers the string fields of an order payment request and maps each one to a JSON key of the
 * same name. fromJson reads every key, toJson writes only the fields that are non-null, and update
 * merges the non-null fields of another request into this one.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayRequest extends BaseEntity{

	public static OrderPayRequest instance = null;

	public static OrderPayRequest getInstance() {
		if(instance == null) {
			instance = new OrderPayRequest();
		}
		return instance;
	}

	public String coins;       
	public String debug;       
	public String id;       
	public String quan_id;       
	public String pays;       
	public OrderPayRequest() {
	}
	public OrderPayRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderPayRequest(String obj){
		fromJson(obj);
	}
	/**
	 * Every field is set from optString, so a numeric JSON value is kept as its text. After
	 * parsing no field stays null, and toJson writes all five keys back.
	 */
	@Override
	public OrderPayRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("coins") != null) {
			coins = jsonObject.optString("coins");
		}
		if (jsonObject.optString("debug") != null) {
			debug = jsonObject.optString("debug");
		}
		if (jsonObject.optString("id") != null) {
			id = jsonObject.optString("id");
		}
		if (jsonObject.optString("quan_id") != null) {
			quan_id = jsonObject.optString("quan_id");
		}
		if (jsonObject.optString("pays") != null) {
			pays = jsonObject.optString("pays");
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if(coins!= null){
				result.put("coins", coins);
			}
			if(debug!= null){
				result.put("debug", debug);
			}
			if(id!= null){
				result.put("id", id);
			}
			if(quan_id!= null){
				result.put("quan_id", quan_id);
			}
			if(pays!= null){
				result.put("pays", pays);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fields are merged one by one. For example, an obj with only pays set replaces pays and keeps
	 * the other four fields.
	 */
	public OrderPayRequest update(OrderPayRequest obj) {
				if(obj.coins != null){
					this.coins = obj.coins;
				}
				if(obj.debug != null){
					this.debug = obj.debug;
				}
				if(obj.id != null){
					this.id = obj.id;
				}
				if(obj.quan_id != null){
					this.quan_id = obj.quan_id;
				}
				if(obj.pays != null){
					this.pays = obj.pays;
				}
		return this;
	}
}
