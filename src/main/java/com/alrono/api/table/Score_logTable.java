/*
 * Maps one "score_log" record between a JSONObject and 11 public String fields. It follows the
 * same fromJson, toJson and update flow as the other table classes here. fromJson assigns every
 * field on each call, toJson writes the non-null fields, and update copies the non-null fields of
 * another instance. getInstance shares one instance, created when first needed.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Score_logTable extends BaseEntity {
	/**
	 * Creates the shared instance on first use and returns the same object on every later call.
	 */
	public static Score_logTable getInstance() {
		if(instance==null) {
			instance = new Score_logTable();
		}
		return instance;
	}
	public static Score_logTable instance;
	
	public String getShortName() {
		return "score_log";
	}
	
	public  Score_logTable() {
		
	}

	/**
	 * The value fromJson returns is ignored, so a null jo leaves all fields null.
	 */
	public Score_logTable(JSONObject jo) {
		fromJson(jo);
	}

	public Score_logTable(String jsonString) {
		fromJson(jsonString);
	}
	
	/**
	 * Returns null for a null jo and this otherwise. optString returns "" for an absent key, so
	 * each of the 11 fields is assigned on every call. For example, {"score":10} gives score "10"
	 * and leaves the other ten fields as "".
	 */
	@Override
	public Score_logTable fromJson(JSONObject jo) {
		Score_logTable model = this;
		if(jo == null) {
			model = null;
		} else {
		
			if(jo.optString("action") != null) {
				this.action = jo.optString("action");
			}
			if(jo.optString("add_time") != null) {
				this.add_time = jo.optString("add_time");
			}
			if(jo.optString("admin_uname") != null) {
				this.admin_uname = jo.optString("admin_uname");
			}
			if(jo.optString("id") != null) {
				this.id = jo.optString("id");
			}
			if(jo.optString("key_id") != null) {
				this.key_id = jo.optString("key_id");
			}
			if(jo.optString("remark") != null) {
				this.remark = jo.optString("remark");
			}
			if(jo.optString("score") != null) {
				this.score = jo.optString("score");
			}
			if(jo.optString("title") != null) {
				this.title = jo.optString("title");
			}
			if(jo.optString("type") != null) {
				this.type = jo.optString("type");
			}
			if(jo.optString("uid") != null) {
				this.uid = jo.optString("uid");
			}
			if(jo.optString("uname") != null) {
				this.uname = jo.optString("uname");
			}
			
		}
		return model;
	}

	/**
	 * Skips null fields only. After fromJson no field is null, so the output has all 11 keys. A
	 * JSONException is printed and the partial object is returned.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if(this.action != null) {
				jo.put("action", this.action);
			}
			if(this.add_time != null) {
				jo.put("add_time", this.add_time);
			}
			if(this.admin_uname != null) {
				jo.put("admin_uname", this.admin_uname);
			}
			if(this.id != null) {
				jo.put("id", this.id);
			}
			if(this.key_id != null) {
				jo.put("key_id", this.key_id);
			}
			if(this.remark != null) {
				jo.put("remark", this.remark);
			}
			if(this.score != null) {
				jo.put("score", this.score);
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Copies the non-null fields of model and returns this; a null model throws
	 * NullPointerException. Because fromJson leaves no field null, merging a parsed model replaces
	 * all 11 values, empty ones included.
	 */
	public Score_logTable update(Score_logTable model) {
		if(model.action != null) {
			this.action = model.action;
		}
		if(model.add_time != null) {
			this.add_time = model.add_time;
		}
		if(model.admin_uname != null) {
			this.admin_uname = model.admin_uname;
		}
		if(model.id != null) {
			this.id = model.id;
		}
		if(model.key_id != null) {
			this.key_id = model.key_id;
		}
		if(model.remark != null) {
			this.remark = model.remark;
		}
		if(model.score != null) {
			this.score = model.score;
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
		return this;
	}
	
	public String action;
	public String add_time;
	public String admin_uname;
	public String id;
	public String key_id;
	public String remark;
	public String score;
	public String title;
	public String type;
	public String uid;
	public String uname;
}
