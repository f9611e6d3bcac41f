/*
 * Maps one "quan" record between a JSONObject and 19 public String fields. fromJson reads only the
 * keys that are present, toJson writes the non-null fields, and update merges the non-null fields
 * of another instance. As a result, parsing a partial object into a new instance and passing it to
 * update changes only the keys that object supplied. getInstance keeps one shared instance,
 * created when first needed, and the string constructor relies on parsing inherited from
 * BaseEntity.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanTable extends BaseEntity {
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards;
	 * assigning the public instance field replaces what later calls get.
	 */
	public static QuanTable getInstance() {
		if(instance==null) {
			instance = new QuanTable();
		}
		return instance;
	}
	public static QuanTable instance;
	
	public String getShortName() {
		return "quan";
	}
	
	/**
	 * All fields start null, which lets update tell fields that were never set apart from fields
	 * that were supplied.
	 */
	public  QuanTable() {
		
	}

	/**
	 * The value fromJson returns is ignored, so a null jo leaves every field null.
	 */
	public QuanTable(JSONObject jo) {
		fromJson(jo);
	}

	public QuanTable(String jsonString) {
		fromJson(jsonString);
	}
	
	/**
	 * Returns null when jo is null and this otherwise. A present key whose value is not a string
	 * is stored as the text optString makes of it; for example, {"max":5} sets max to "5".
	 */
	@Override
	public QuanTable fromJson(JSONObject jo) {
		QuanTable model = this;
		if(jo == null) {
			model = null;
		} else {
		
			// A field is set only when its key is present, so a missing key keeps any earlier
			// value, and the field stays null on a new record.
			if(jo.has("add_time")) {
				this.add_time = jo.optString("add_time");
			}
			if(jo.has("code")) {
				this.code = jo.optString("code");
			}
			if(jo.has("etime")) {
				this.etime = jo.optString("etime");
			}
			if(jo.has("id")) {
				this.id = jo.optString("id");
			}
			if(jo.has("img")) {
				this.img = jo.optString("img");
			}
			if(jo.has("item_id")) {
				this.item_id = jo.optString("item_id");
			}
			if(jo.has("man_price")) {
				this.man_price = jo.optString("man_price");
			}
			if(jo.has("max")) {
				this.max = jo.optString("max");
			}
			if(jo.has("price")) {
				this.price = jo.optString("price");
			}
			if(jo.has("quan_id")) {
				this.quan_id = jo.optString("quan_id");
			}
			if(jo.has("status")) {
				this.status = jo.optString("status");
			}
			if(jo.has("stime")) {
				this.stime = jo.optString("stime");
			}
			if(jo.has("title")) {
				this.title = jo.optString("title");
			}
			if(jo.has("type")) {
				this.type = jo.optString("type");
			}
			if(jo.has("uid")) {
				this.uid = jo.optString("uid");
			}
			if(jo.has("uname")) {
				this.uname = jo.optString("uname");
			}
			if(jo.has("used_status")) {
				this.used_status = jo.optString("used_status");
			}
			if(jo.has("used_time")) {
				this.used_time = jo.optString("used_time");
			}
			if(jo.has("used_uid")) {
				this.used_uid = jo.optString("used_uid");
			}
			
		}
		return model;
	}

	/**
	 * Emits only the non-null fields, so a new record parsed from {"code":"A"} serializes back to
	 * just that one key. A JSONException is printed and the partly built object is returned.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if(this.add_time != null) {
				jo.put("add_time", this.add_time);
			}
			if(this.code != null) {
				jo.put("code", this.code);
			}
			if(this.etime != null) {
				jo.put("etime", this.etime);
			}
			if(this.id != null) {
				jo.put("id", this.id);
			}
			if(this.img != null) {
				jo.put("img", this.img);
			}
			if(this.item_id != null) {
				jo.put("item_id", this.item_id);
			}
			if(this.man_price != null) {
				jo.put("man_price", this.man_price);
			}
			if(this.max != null) {
				jo.put("max", this.max);
			}
			if(this.price != null) {
				jo.put("price", this.price);
			}
			if(this.quan_id != null) {
				jo.put("quan_id", this.quan_id);
			}
			if(this.status != null) {
				jo.put("status", this.status);
			}
			if(this.stime != null) {
				jo.put("stime", this.stime);
			}
			if(this.title != null) {
				jo.put("title", this.title);
			}
			if(this.type != null) {
				jo.put("type", this.type);
			}
			if(this.uid != null) {
				jo.put("uid", this.uid);
			}
			if(this.uname != null) {
				jo.put("uname", this.uname);
			}
			if(this.used_status != null) {
				jo.put("used_status", this.used_status);
			}
			if(this.used_time != null) {
				jo.put("used_time", this.used_time);
			}
			if(this.used_uid != null) {
				jo.put("used_uid", this.used_uid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Copies each non-null field of model, and a null model throws NullPointerException. A model
	 * built by fromJson leaves fields of absent keys null, so merging it keeps those fields here.
	 */
	public QuanTable update(QuanTable model) {
		if(model.add_time != null) {
			this.add_time = model.add_time;
		}
		if(model.code != null) {
			this.code = model.code;
		}
		if(model.etime != null) {
			this.etime = model.etime;
		}
		if(model.id != null) {
			this.id = model.id;
		}
		if(model.img != null) {
			this.img = model.img;
		}
		if(model.item_id != null) {
			this.item_id = model.item_id;
		}
		if(model.man_price != null) {
			this.man_price = model.man_price;
		}
		if(model.max != null) {
			this.max = model.max;
		}
		if(model.price != null) {
			this.price = model.price;
		}
		if(model.quan_id != null) {
			this.quan_id = model.quan_id;
		}
		if(model.status != null) {
			this.status = model.status;
		}
		if(model.stime != null) {
			this.stime = model.stime;
		}
		if(model.title != null) {
			this.title = model.title;
		}
		if(model.type != null) {
			this.type = model.type;
		}
		if(model.uid != null) {
			this.uid = model.uid;
		}
		if(model.uname != null) {
			this.uname = model.uname;
		}
		if(model.used_status != null) {
			this.used_status = model.used_status;
		}
		if(model.used_time != null) {
			this.used_time = model.used_time;
		}
		if(model.used_uid != null) {
			this.used_uid = model.used_uid;
		}
		return this;
	}
	
	/**
	 * Numbers and times arrive here as the strings optString produced; nothing in this class
	 * parses or validates them.
	 */
	public String add_time;
	public String code;
	public String etime;
	public String id;
	public String img;
	public String item_id;
	public String man_price;
	public String max;
	public String price;
	public String quan_id;
	public String status;
	public String stime;
	public String title;
	public String type;
	public String uid;
	public String uname;
	public String used_status;
	public String used_time;
	public String used_uid;
}
