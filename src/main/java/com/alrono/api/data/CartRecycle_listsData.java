/*
 * Maps a paged list of CartTable rows plus page parameters to and from JSON. fromJson appends one
 * row per array element, and update merges non-null fields by reference.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.CartTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRecycle_listsData extends BaseEntity {
	public static CartRecycle_listsData instance;
	public ArrayList<CartTable> list = new ArrayList<>();
	public PageParamsData pageParams;

	public CartRecycle_listsData() {}

	public static CartRecycle_listsData getInstance(){
		if(instance == null) instance = new CartRecycle_listsData();
		return instance;
	}

	public CartRecycle_listsData(JSONObject json) {
		fromJson(json);
	}

	public CartRecycle_listsData(String json) {
		fromJson(json);
	}

	@Override
	public CartRecycle_listsData fromJson(JSONObject json) {
		if (json==null) return null;
		try {
			JSONObject cartTableJo;
			// Rows accumulate across calls because list is never cleared. A non-object element
			// ends the loop, and earlier rows are kept.
			JSONArray cartTableJa = json.optJSONArray("list");
			if(cartTableJa != null) {
				for(int i = 0; i < cartTableJa.length(); i++) {
					cartTableJo = cartTableJa.getJSONObject(i);
					CartTable cartTable = new CartTable();
					cartTable.fromJson(cartTableJo);
					list.add(cartTable);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Built unconditionally, so pageParams is non-null after parsing even without the key, and
		// toJson then writes it.
		pageParams = new PageParamsData(json.optJSONObject("pageParams"));

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			CartTable cartTable;
			JSONObject cartTableJo;
			JSONArray cartTableJa = new JSONArray();
			for(int i = 0; i < list.size(); i++) {
				cartTable = list.get(i);
				cartTableJo = cartTable.toJson();
				cartTableJa.put(cartTableJo);
			}
			// The list key is always present in the output, as an empty array when there are no
			// rows.
			json.put("list", cartTableJa);
			if (pageParams!=null) json.put("pageParams", pageParams.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public CartRecycle_listsData update(CartRecycle_listsData obj) {
		if (obj.list!=null) list = obj.list;
		if (obj.pageParams!=null) pageParams = obj.pageParams;
		return this;
	}
}
