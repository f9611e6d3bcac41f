/*
 * Holds an id and title read from and written to a flat JSONObject, keeps a lazily created shared
 * instance, and lets update copy another record's non-null fields over this one.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户等级的数据实体类
 */
public class User_levelTable extends BaseEntity {

	public static User_levelTable instance = null;

	public static User_levelTable getInstance() {
		if (instance == null) {
			instance = new User_levelTable();
		}
		return instance;
	}

	/**
	 * ID
	 */
	public String id;
	/**
	 * 等级名称
	 */
	public String title;

	public User_levelTable() {
	}

	public User_levelTable(JSONObject jo) {
		this.fromJson(jo);
	}

	public User_levelTable(String jsonString) {
		this.fromJson(jsonString);
	}

	@Override
	public User_levelTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		// optString returns an empty string for a missing key, so both fields are assigned
		// whenever the input is non-null.
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
		if (json.optString("title") != null) {
			this.title = json.optString("title");
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			// Only non-null fields become keys, so a new empty record yields an empty object.
			if (this.id != null) {
				jo.put("id", this.id);
			}
			if (this.title != null) {
				jo.put("title", this.title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	public User_levelTable update(User_levelTable table) {
		if (table.id != null) {
			this.id = table.id;
		}
		if (table.title != null) {
			this.title = table.title;
		}
		return this;
	}

}
