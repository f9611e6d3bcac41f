/*
 * Carries two strings, code and tele_token, to and from JSON. fromJson reads both keys, toJson
 * writes each one that is non-null, and update copies only the non-null values of another
 * instance. getInstance returns a lazily created shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsSend_verify_codeData extends BaseEntity {

	public static SmsSend_verify_codeData instance;

	/**
	 * 编码：图片验证码验证结果1——通过，0——查看dataMsgs中的提示
	 */
	public String code;
	/**
	 * 电话号码token
	 */
	public String tele_token;
	public static SmsSend_verify_codeData getInstance() {
		if (instance == null)
			instance = new SmsSend_verify_codeData();
		return instance;
	}
	public SmsSend_verify_codeData(){
	}

	public SmsSend_verify_codeData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	public SmsSend_verify_codeData(String data) {
		fromJson(data);
	}

	@Override
	public SmsSend_verify_codeData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		// Both fields are reassigned on every non-null call, because optString returns an empty
		// string, not null, for a missing key.
		if (jsonObject.optString("code") != null)
			this.code = jsonObject.optString("code");
		if (jsonObject.optString("tele_token") != null)
			this.tele_token = jsonObject.optString("tele_token");
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (code != null)
				jsonObject.put("code", code);
			if (tele_token != null)
				jsonObject.put("tele_token", tele_token);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * obj must not be null; an empty string left by parsing still counts as a value and
	 * overwrites.
	 */
	public SmsSend_verify_codeData update(SmsSend_verify_codeData obj) {
		if (obj.code != null)
			this.code = obj.code;
		if (obj.tele_token != null)
			this.tele_token = obj.tele_token;

		return this;
	}
}
