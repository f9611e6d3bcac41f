/*
 * Carries a list of CartUpdateParamsData items as a request body under the JSON key "items".
 * fromJson parses each array entry and appends it, toJson serializes every element through its own
 * toJson, and update swaps in the other request's list. getInstance lazily creates one shared
 * object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.CartUpdateParamsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartAddRequest extends BaseEntity{
	public ArrayList<CartUpdateParamsData> items = new ArrayList<CartUpdateParamsData>();	//items	array	

	public static CartAddRequest instance;
	
	public CartAddRequest() {
		super();
	}
	
	public CartAddRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public CartAddRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public static CartAddRequest getInstance() {
		if(instance==null) {
			instance=new CartAddRequest();
		}
		return instance;
	}
	
	@Override
	public CartAddRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		try {
			// Appends without clearing, so parsing twice into one object, such as the shared
			// instance, keeps the earlier items; a missing or non-array key adds nothing.
			JSONArray items_array = json.optJSONArray("items");
			if (items_array!=null) {
				for (int i = 0; i < items_array.length(); i++) {
					// A non-object entry throws, which ends the loop but keeps the items already
					// added.
					JSONObject item_json = items_array.getJSONObject(i);
					CartUpdateParamsData item = new CartUpdateParamsData();
					item.fromJson(item_json);
					this.items.add(item);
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
				CartUpdateParamsData itemData = this.items.get(i);
				JSONObject  itemJSONObject = itemData.toJson();
				itemsJSONArray.put(itemJSONObject);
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
	public CartAddRequest update(CartAddRequest data) {

		if (data.items!=null) {
			// Shares the same list reference, so later edits through either request affect both.
			this.items = data.items;
		}

		return this;
	}

}
