/*
 * Holds eight string fields and converts them to and from org.json objects, and getInstance lazily
 * creates one shared object. fromJson copies each key into its field and returns this. toJson
 * writes only the non-null fields. update merges another instance's non-null fields into this one.
 * Because optString yields an empty string for a missing key, no field is null after fromJson runs
 * on a non-null object, so toJson then emits all eight keys.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Wx_pay_resultData extends BaseEntity{
	public String appid;
	public String noncestr;
	/**
	 * Capitalized because package is a Java keyword; fromJson and toJson map it to the lowercase
	 * JSON key "package".
	 */
	public String Package;	//package	string	
	public String partnerid;	//partnerid	string	
	public String prepayid;	//prepayid	string	
	public String sign;	//sign	string	
	public String signstr;	//signstr	string	
	public String timestamp;	//timestamp	string	

	/**
	 * The first getInstance call creates it and later calls return the same object, so any state
	 * set on it is seen by every caller.
	 */
	public static Wx_pay_resultData instance;
	
	public static Wx_pay_resultData getInstance() {
		if (instance==null) {
			instance = new Wx_pay_resultData();
		}
		return instance;
	}
	
	public Wx_pay_resultData() {
		super();
	}
	
	public Wx_pay_resultData(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public Wx_pay_resultData(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public Wx_pay_resultData fromJson(JSONObject json) {
		// Returns null rather than this for null input, so chained calls need a check; the
		// JSONObject constructor discards the result and leaves every field null.
		if (json==null) {
			return null;
		}
		
		if (json.optString("appid")!=null) {
			this.appid =json.optString("appid");
		}
		
		if (json.optString("noncestr")!=null) {
			this.noncestr =json.optString("noncestr");
		}
		
		if (json.optString("package")!=null) {
			this.Package =json.optString("package");
		}
		
		if (json.optString("partnerid")!=null) {
			this.partnerid =json.optString("partnerid");
		}
		
		if (json.optString("prepayid")!=null) {
			this.prepayid =json.optString("prepayid");
		}
		
		if (json.optString("sign")!=null) {
			this.sign =json.optString("sign");
		}
		
		if (json.optString("signstr")!=null) {
			this.signstr =json.optString("signstr");
		}
		
		if (json.optString("timestamp")!=null) {
			this.timestamp =json.optString("timestamp");
		}
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.appid!=null) {
				json.put("appid", appid);
			}
			if (this.noncestr!=null) {
				json.put("noncestr", noncestr);
			}
			if (this.Package!=null) {
				json.put("package", Package);
			}
			if (this.partnerid!=null) {
				json.put("partnerid", partnerid);
			}
			if (this.prepayid!=null) {
				json.put("prepayid", prepayid);
			}
			if (this.sign!=null) {
				json.put("sign", sign);
			}
			if (this.signstr!=null) {
				json.put("signstr", signstr);
			}
			if (this.timestamp!=null) {
				json.put("timestamp", timestamp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public Wx_pay_resultData update(Wx_pay_resultData data) {

		// A null data argument throws NullPointerException here, and fields that are null in data
		// keep this object's value.
		if (data.appid!=null) {
			this.appid =data.appid;
		}
		
		if (data.noncestr!=null) {
			this.noncestr =data.noncestr;
		}
		
		if (data.Package!=null) {
			this.Package =data.Package;
		}
		
		if (data.partnerid!=null) {
			this.partnerid =data.partnerid;
		}
		
		if (data.prepayid!=null) {
			this.prepayid =data.prepayid;
		}
		
		if (data.sign!=null) {
			this.sign =data.sign;
		}
		
		if (data.signstr!=null) {
			this.signstr =data.signstr;
		}
		
		if (data.timestamp!=null) {
			this.timestamp =data.timestamp;
		}
		
		return this;
	}

}
