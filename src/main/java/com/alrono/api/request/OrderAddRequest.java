/*
 * Gathers the parameters of an order request: a list of cart ids plus the quan_id, score and
 * user_address_id strings. fromJson appends each string from the "cart_id_list" array and then
 * reads the three scalar keys. toJson always writes the list but writes the scalars only when they
 * are non-null. update merges non-null fields from another request, and getInstance lazily creates
 * one shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddRequest extends BaseEntity{
	public ArrayList<String> cart_id_list = new ArrayList<String>();	//cart_id_list	array	
	public String quan_id;	//quan_id	string	
	public String score;	//score	string	
	public String user_address_id;	//user_address_id	string	

	public static OrderAddRequest instance;
	
	public OrderAddRequest() {
		super();
	}
	
	public OrderAddRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public OrderAddRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public static OrderAddRequest getInstance() {
		if(instance==null) {
			instance=new OrderAddRequest();
		}
		return instance;
	}
	
	@Override
	public OrderAddRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		try {
			// Parsed ids are appended to whatever the list already holds, so parsing twice into
			// the same object, such as the shared instance, accumulates ids.
			JSONArray cart_id_list_array = json.optJSONArray("cart_id_list");
			if (cart_id_list_array!=null) {
				for (int i = 0; i < cart_id_list_array.length(); i++) {
					String cart_id_list_item = cart_id_list_array.getString(i);
					this.cart_id_list.add(cart_id_list_item);
				}
			}
			
		} catch (JSONException e) {
			// An exception from getString ends the loop with the ids read so far, but the scalar
			// fields below are still parsed because they sit outside the try.
			e.printStackTrace();
		}
		if (json.optString("quan_id")!=null) {
			this.quan_id =json.optString("quan_id");
		}
		
		if (json.optString("score")!=null) {
			this.score =json.optString("score");
		}
		
		if (json.optString("user_address_id")!=null) {
			this.user_address_id =json.optString("user_address_id");
		}
		
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			
			JSONArray cart_id_listJSONArray = new JSONArray();
			for (int i = 0; i < this.cart_id_list.size(); i++) {
				String cart_id_listData = this.cart_id_list.get(i);
				cart_id_listJSONArray.put(cart_id_listData);
			}
			// Written even when the list is empty, as "cart_id_list": [].
			json.put("cart_id_list", cart_id_listJSONArray);
			
			if (this.quan_id!=null) {
				json.put("quan_id", quan_id);
			}
			if (this.score!=null) {
				json.put("score", score);
			}
			if (this.user_address_id!=null) {
				json.put("user_address_id", user_address_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public OrderAddRequest update(OrderAddRequest data) {

		if (data.cart_id_list!=null) {
			// Shares the other request's list object rather than copying its ids.
			this.cart_id_list = data.cart_id_list;
		}

		if (data.quan_id!=null) {
			this.quan_id =data.quan_id;
		}
		
		if (data.score!=null) {
			this.score =data.score;
		}
		
		if (data.user_address_id!=null) {
			this.user_address_id =data.user_address_id;
		}
		
		return this;
	}

}
