/*
 * Parses and writes a request body that carries a list of item strings under the key "items".
 * fromJson appends entries from a JSONObject, toJson always emits the key as an array, and update
 * swaps in another request's list; getInstance keeps one lazily built shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartDeleteRequest extends BaseEntity{
	public ArrayList<String> items = new ArrayList<String>();	//items	array	

	/**
	 * Null until the first getInstance call creates it; objects made with new are separate from
	 * it.
	 */
	public static CartDeleteRequest instance;
	
	public CartDeleteRequest() {
		super();
	}
	
	public CartDeleteRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartDeleteRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public static CartDeleteRequest getInstance() {
		if(instance==null) {
			instance=new CartDeleteRequest();
		}
		return instance;
	}
	
	@Override
	public CartDeleteRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		try {
			// Entries are appended without clearing the list, so parsing twice into one object
			// repeats them; if an element throws, the ones read before it stay.
			JSONArray items_array = json.optJSONArray("items");
			if (items_array!=null) {
				for (int i = 0; i < items_array.length(); i++) {
					String items_item = items_array.getString(i);
					this.items.add(items_item);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			
			JSONArray itemsJSONArray = new JSONArray();
			for (int i = 0; i < this.items.size(); i++) {
				String itemsData = this.items.get(i);
				itemsJSONArray.put(itemsData);
			}
			json.put("items", itemsJSONArray);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public CartDeleteRequest update(CartDeleteRequest data) {

		if (data.items!=null) {
			// The argument's list object is shared rather than copied, and the argument itself
			// must not be null.
			this.items = data.items;
		}
		
		return this;
	}

}
