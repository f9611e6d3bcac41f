/*
 * Represents one navigation tab, a code and a title, parsed from and written to JSON;
 * QuanListsData builds one per tab_list element through the no-argument constructor and fromJson.
 * update merges the non-null fields of another tab, and getInstance returns a lazily created
 * shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab_itemData extends BaseEntity {

	public static Tab_itemData instance;

	/**
	 * 导航编码
	 */
	public String code;
	/**
	 * 导航名称
	 */
	public String title;
	public static Tab_itemData getInstance() {
		if (instance == null)
			instance = new Tab_itemData();
		return instance;
	}
	public Tab_itemData(){
	}

	public Tab_itemData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	public Tab_itemData(String data) {
		fromJson(data);
	}

	@Override
	public Tab_itemData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		if (jsonObject.optString("code") != null)
			this.code = jsonObject.optString("code");
		if (jsonObject.optString("title") != null)
			this.title = jsonObject.optString("title");
		return this;
	}

	/**
	 * Null fields are left out, so a default-constructed tab serializes to an empty object.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (code != null)
				jsonObject.put("code", code);
			if (title != null)
				jsonObject.put("title", title);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public Tab_itemData update(Tab_itemData obj) {
		if (obj.code != null)
			this.code = obj.code;
		if (obj.title != null)
			this.title = obj.title;

		return this;
	}
}
