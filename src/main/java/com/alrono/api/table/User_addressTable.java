/*
 * Holds one address record in eight string fields and maps them to and from a flat JSONObject with
 * the same key names. fromJson assigns every field, toJson writes only the non-null ones, and
 * update merges another record's non-null fields; getInstance lazily builds one shared object.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址的数据实体类
 */
public class User_addressTable extends BaseEntity {

	public static User_addressTable instance = null;

	public static User_addressTable getInstance() {
		if (instance == null) {
			instance = new User_addressTable();
		}
		return instance;
	}

	/**
	 * ID
	 */
	public String id;
	/**
	 * 收货人
	 */
	public String name;
	/**
	 * 电话
	 */
	public String tele;
	/**
	 * 省
	 */
	public String province;
	/**
	 * 市
	 */
	public String city;
	/**
	 * 区
	 */
	public String area;
	/**
	 * 详细地址
	 */
	public String address;
	/**
	 * 是否默认
	 */
	public String is_default;

	public User_addressTable() {
	}

	public User_addressTable(JSONObject jo) {
		// A null JSONObject makes fromJson return at once, leaving all fields null.
		this.fromJson(jo);
	}

	public User_addressTable(String jsonString) {
		this.fromJson(jsonString);
	}

	@Override
	public User_addressTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		// optString falls back to an empty string for an absent key, so every field is assigned on
		// each call: refilling a record from JSON that lacks "tele" replaces the old tele with an
		// empty string.
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
		if (json.optString("name") != null) {
			this.name = json.optString("name");
		}
		if (json.optString("tele") != null) {
			this.tele = json.optString("tele");
		}
		if (json.optString("province") != null) {
			this.province = json.optString("province");
		}
		if (json.optString("city") != null) {
			this.city = json.optString("city");
		}
		if (json.optString("area") != null) {
			this.area = json.optString("area");
		}
		if (json.optString("address") != null) {
			this.address = json.optString("address");
		}
		if (json.optString("is_default") != null) {
			this.is_default = json.optString("is_default");
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		// A record made with the no-argument constructor has no non-null fields and serializes to
		// an empty object; one filled by fromJson yields all eight keys.
		JSONObject jo = new JSONObject();
		try {
			if (this.id != null) {
				jo.put("id", this.id);
			}
			if (this.name != null) {
				jo.put("name", this.name);
			}
			if (this.tele != null) {
				jo.put("tele", this.tele);
			}
			if (this.province != null) {
				jo.put("province", this.province);
			}
			if (this.city != null) {
				jo.put("city", this.city);
			}
			if (this.area != null) {
				jo.put("area", this.area);
			}
			if (this.address != null) {
				jo.put("address", this.address);
			}
			if (this.is_default != null) {
				jo.put("is_default", this.is_default);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * A table with only city set changes just city here; the argument must not be null.
	 */
	public User_addressTable update(User_addressTable table) {
		if (table.id != null) {
			this.id = table.id;
		}
		if (table.name != null) {
			this.name = table.name;
		}
		if (table.tele != null) {
			this.tele = table.tele;
		}
		if (table.province != null) {
			this.province = table.province;
		}
		if (table.city != null) {
			this.city = table.city;
		}
		if (table.area != null) {
			this.area = table.area;
		}
		if (table.address != null) {
			this.address = table.address;
		}
		if (table.is_default != null) {
			this.is_default = table.is_default;
		}
		return this;
	}

}
