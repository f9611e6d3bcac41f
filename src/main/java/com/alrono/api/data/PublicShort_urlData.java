/*
 * Wraps a single code string for JSON: fromJson reads it, toJson writes it only when non-null,
 * update copies it only when the other object's value is non-null, and getInstance hands out one
 * lazily created shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicShort_urlData extends BaseEntity {

	public static PublicShort_urlData instance;

	/**
	 * 分类编码_urlencode后
	 */
	public String code;
	public static PublicShort_urlData getInstance() {
		if (instance == null)
			instance = new PublicShort_urlData();
		return instance;
	}
	public PublicShort_urlData(){
	}

	public PublicShort_urlData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	public PublicShort_urlData(String data) {
		fromJson(data);
	}

	@Override
	public PublicShort_urlData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		// optString yields an empty string for a missing key, so code is overwritten on every
		// non-null call.
		if (jsonObject.optString("code") != null)
			this.code = jsonObject.optString("code");
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (code != null)
				jsonObject.put("code", code);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public PublicShort_urlData update(PublicShort_urlData obj) {
		if (obj.code != null)
			this.code = obj.code;

		return this;
	}
}
