/*
 * Maps a cart list response: brand groups parsed as CartByBrandItemData, page parameters, a tip
 * and a user address. fromJson walks the list array and delegates each element, then builds the
 * nested objects. toJson reverses this, and update merges non-null fields by reference.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.User_addressTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartListsData extends BaseEntity {
	public static CartListsData instance;
	public ArrayList<CartByBrandItemData> list = new ArrayList<>();
	public PageParamsData pageParams;
	public String tip;
	public User_addressTable user_address;

	public CartListsData() {}

	public static CartListsData getInstance(){
		if(instance == null) instance = new CartListsData();
		return instance;
	}

	public CartListsData(JSONObject json) {
		fromJson(json);
	}

	public CartListsData(String json) {
		fromJson(json);
	}

	@Override
	public CartListsData fromJson(JSONObject json) {
		if (json==null) return null;
		try {
			JSONObject cartByBrandItemDataJo;
			// Groups are appended to the existing list, so parsing again into the same object
			// accumulates entries.
			JSONArray cartByBrandItemDataJa = json.optJSONArray("list");
			if(cartByBrandItemDataJa != null) {
				for(int i = 0; i < cartByBrandItemDataJa.length(); i++) {
					cartByBrandItemDataJo = cartByBrandItemDataJa.getJSONObject(i);
					CartByBrandItemData cartByBrandItemData = new CartByBrandItemData();
					cartByBrandItemData.fromJson(cartByBrandItemDataJo);
					list.add(cartByBrandItemData);
				}
			}
		} catch (JSONException e) {
			// A non-object element aborts only the loop; groups before it remain and the fields
			// below still load.
			e.printStackTrace();
		}
		// Both nested objects are always constructed, even when the key is absent, because
		// optJSONObject then passes null. toJson will therefore emit them.
		pageParams = new PageParamsData(json.optJSONObject("pageParams"));
		if (json.optString("tip") != null) tip=json.optString("tip");
		user_address = new User_addressTable (json.optJSONObject("user_address"));

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			CartByBrandItemData cartByBrandItemData;
			JSONObject cartByBrandItemDataJo;
			JSONArray cartByBrandItemDataJa = new JSONArray();
			for(int i = 0; i < list.size(); i++) {
				cartByBrandItemData = list.get(i);
				cartByBrandItemDataJo = cartByBrandItemData.toJson();
				cartByBrandItemDataJa.put(cartByBrandItemDataJo);
			}
			json.put("list", cartByBrandItemDataJa);
			if (pageParams!=null) json.put("pageParams", pageParams.toJson());
			if (tip!=null) json.put("tip", tip);
			if (user_address!=null) json.put("user_address", user_address.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public CartListsData update(CartListsData obj) {
		// Fields are assigned by reference, so this object and obj share the list and the nested
		// objects afterwards.
		if (obj.list!=null) list = obj.list;
		if (obj.pageParams!=null) pageParams = obj.pageParams;
		if (obj.tip!=null) tip = obj.tip;
		if (obj.user_address!=null) user_address = obj.user_address;
		return this;
	}
}
