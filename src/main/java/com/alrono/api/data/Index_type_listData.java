/*
 * A brand category entry with a code and title, read from and written to a JSONObject, with update
 * copying non-null fields and getInstance sharing one lazily made object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Index_type_listData extends BaseEntity {

	public String code;// 主键

	public String title;// 品牌类目名

	// ----------------------------------------
	public static Index_type_listData instance;

	public static Index_type_listData getInstance() {
		if (instance == null) {
			instance = new Index_type_listData();
		}
		return instance;
	}

	public Index_type_listData() {
	}

	public Index_type_listData(JSONObject obj) {
		fromJson(obj);
	}

	public Index_type_listData(String str) {
		fromJson(str);
	}

	// 更新需要更新的信息字段
	public Index_type_listData update(Index_type_listData obj) {
		if (null != obj.code) {
			this.code = obj.code;
		}
		if (null != obj.title) {
			this.title = obj.title;
		}

		return this;
	}

	@Override
	public Index_type_listData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		// optString returns an empty string for a missing key, so code and title are both
		// overwritten on any non-null input and never keep a previous value.
		if (null != data.optString("code")) {
			this.code = data.optString("code");
		}
		if (null != data.optString("title")) {
			this.title = data.optString("title");
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			// Null fields are omitted, so toJson of a fresh instance is an empty object.
			if (null != this.code) {
				object.put("code", this.code);
			}
			if (null != this.title) {
				object.put("title", this.title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
