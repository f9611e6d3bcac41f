/*
 * Holds one user record as a set of public string fields plus a nested level object, and converts
 * it to and from org.json objects. fromJson fills the fields from same-named keys of a JSONObject
 * and rebuilds the nested level from the "user_level" key. toJson writes back only the fields that
 * are non-null and nests the level's own JSON. update merges another record into this one by
 * copying only its non-null fields. A public static instance, created on first use by getInstance,
 * lets callers share one record, and every key name is repeated field by field in fromJson, toJson
 * and update, so a new field must be added to all three.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTable extends BaseEntity{
		
	/**
	 * Every property except user_level is a String whatever type the JSON value had, because
	 * fromJson reads each one with optString; null marks a field as unset, which toJson leaves out
	 * and update does not copy.
	 */
	public String abst;
	public String address;
	public String admin_id;
	public String area;
	public String area_id;
	public String bank_cardid;
	public String bank_name;
	public String bank_phone;
	public String bank_status;
	public String bank_subs;
	public String bank_title;
	public String birthday;
	public String cardid;
	public String city;
	public String city_id;
	public String coins;
	public String country;
	public String email;
	public String favs;
	public String gs_cate;
	public String gs_qun;
	public String gs_title;
	public String id;
	public String img;
	public String img_bg;
	public String img_fr;
	public String invite_code;
	public String invite_haved;
	public String invite_maxs;
	public String invite_pid;
	public String invite_svip;
	public String invite_time;
	public String invite_u1;
	public String invite_u2;
	public String invite_u3;
	public String invite_uid;
	public String invite_vip;
	public String is_auth;
	public String is_friend;
	public String is_vip;
	public String jobs;
	public String last_dev;
	public String last_ip;
	public String last_lat;
	public String last_lng;
	public String last_sys;
	public String last_time;
	public String last_ver;
	public String level_id;
	public String logins;
	public String msg_sales;
	public String msg_sys;
	public String openid;
	public String orders;
	/**
	 * Read and written like any other field, so toJson includes it in its output whenever it is
	 * non-null.
	 */
	public String password;
	public String province;
	public String province_id;
	public String quans;
	public String realname;
	public String reg_dev;
	public String reg_ip;
	public String reg_sys;
	public String reg_time;
	public String score;
	public String sex;
	public String share_items;
	public String share_time;
	public String share_topic;
	public String status;
	public String tags;
	public String tele;
	public String token;
	public String total_apply;
	public String total_comm;
	public String total_month;
	public String total_prices;
	public String total_season;
	public String total_year;
	public String unionid;
	/**
	 * The only nested entity: fromJson always replaces it with a new User_levelTable built from
	 * the "user_level" sub-object, and toJson writes it through that object's own toJson.
	 */
	public User_levelTable user_level;
	public String username;
	public String weixin;

	
	//单例模式
	public static UserTable instance = null;
	/**
	 * Returns the shared record, creating an empty one when instance is still null. Because
	 * instance is a public field, code that assigns it directly changes what later calls return,
	 * and setting it to null makes the next call start again from a fresh, empty record.
	 */
	public static UserTable getInstance(){
		if(instance==null){
			// The new record has every field null until something fills it, for example through
			// fromJson or update.
			instance = new UserTable();
		}
		return instance;
	}
	
	/**
	 * Leaves every field null; a record built this way and only partly filled works as a patch for
	 * update, since its null fields are skipped.
	 */
	public UserTable(){}
	public String getShortName(){
		return "user";//简称
	}
	
	/**
	 * Fills the new record from jsonObject; the return value of fromJson is dropped, so a null
	 * argument gives a record with every field null rather than a null reference.
	 */
	public UserTable(JSONObject jsonObject){
		fromJson(jsonObject);
	}
	/**
	 * Passes the text to the fromJson(String) overload this class inherits; the result of that
	 * call is dropped, as in the JSONObject constructor.
	 */
	public UserTable(String jsonString){
		fromJson(jsonString);
	}
	
	/**
	 * Copies each key of jsonObject into the field of the same name and returns this so the call
	 * can be chained. Fields are overwritten in place, so calling it on the shared instance
	 * changes what every holder of that instance sees.
	 */
	@Override
	public UserTable fromJson(JSONObject jsonObject){
    	// Null input: no field changes and the caller gets null instead of this.
    	if(jsonObject==null)return null;
    	// Each string field takes what optString returns for its key; optString also turns
    	// non-string JSON values into text, so a number 12 arrives as "12".
    	if(jsonObject.optString("abst")!=null)abst = jsonObject.optString("abst");
    	if(jsonObject.optString("address")!=null)address = jsonObject.optString("address");
    	if(jsonObject.optString("admin_id")!=null)admin_id = jsonObject.optString("admin_id");
    	if(jsonObject.optString("area")!=null)area = jsonObject.optString("area");
    	if(jsonObject.optString("area_id")!=null)area_id = jsonObject.optString("area_id");
    	if(jsonObject.optString("bank_cardid")!=null)bank_cardid = jsonObject.optString("bank_cardid");
    	if(jsonObject.optString("bank_name")!=null)bank_name = jsonObject.optString("bank_name");
    	if(jsonObject.optString("bank_phone")!=null)bank_phone = jsonObject.optString("bank_phone");
    	if(jsonObject.optString("bank_status")!=null)bank_status = jsonObject.optString("bank_status");
    	if(jsonObject.optString("bank_subs")!=null)bank_subs = jsonObject.optString("bank_subs");
    	if(jsonObject.optString("bank_title")!=null)bank_title = jsonObject.optString("bank_title");
    	if(jsonObject.optString("birthday")!=null)birthday = jsonObject.optString("birthday");
    	if(jsonObject.optString("cardid")!=null)cardid = jsonObject.optString("cardid");
    	if(jsonObject.optString("city")!=null)city = jsonObject.optString("city");
    	if(jsonObject.optString("city_id")!=null)city_id = jsonObject.optString("city_id");
    	if(jsonObject.optString("coins")!=null)coins = jsonObject.optString("coins");
    	if(jsonObject.optString("country")!=null)country = jsonObject.optString("country");
    	if(jsonObject.optString("email")!=null)email = jsonObject.optString("email");
    	if(jsonObject.optString("favs")!=null)favs = jsonObject.optString("favs");
    	if(jsonObject.optString("gs_cate")!=null)gs_cate = jsonObject.optString("gs_cate");
    	if(jsonObject.optString("gs_qun")!=null)gs_qun = jsonObject.optString("gs_qun");
    	if(jsonObject.optString("gs_title")!=null)gs_title = jsonObject.optString("gs_title");
    	// id is read the same way as the other fields, with no special handling.
    	if(jsonObject.optString("id")!=null)id = jsonObject.optString("id");
    	if(jsonObject.optString("img")!=null)img = jsonObject.optString("img");
    	if(jsonObject.optString("img_bg")!=null)img_bg = jsonObject.optString("img_bg");
    	if(jsonObject.optString("img_fr")!=null)img_fr = jsonObject.optString("img_fr");
    	if(jsonObject.optString("invite_code")!=null)invite_code = jsonObject.optString("invite_code");
    	if(jsonObject.optString("invite_haved")!=null)invite_haved = jsonObject.optString("invite_haved");
    	if(jsonObject.optString("invite_maxs")!=null)invite_maxs = jsonObject.optString("invite_maxs");
    	if(jsonObject.optString("invite_pid")!=null)invite_pid = jsonObject.optString("invite_pid");
    	if(jsonObject.optString("invite_svip")!=null)invite_svip = jsonObject.optString("invite_svip");
    	if(jsonObject.optString("invite_time")!=null)invite_time = jsonObject.optString("invite_time");
    	if(jsonObject.optString("invite_u1")!=null)invite_u1 = jsonObject.optString("invite_u1");
    	if(jsonObject.optString("invite_u2")!=null)invite_u2 = jsonObject.optString("invite_u2");
    	if(jsonObject.optString("invite_u3")!=null)invite_u3 = jsonObject.optString("invite_u3");
    	if(jsonObject.optString("invite_uid")!=null)invite_uid = jsonObject.optString("invite_uid");
    	if(jsonObject.optString("invite_vip")!=null)invite_vip = jsonObject.optString("invite_vip");
    	if(jsonObject.optString("is_auth")!=null)is_auth = jsonObject.optString("is_auth");
    	if(jsonObject.optString("is_friend")!=null)is_friend = jsonObject.optString("is_friend");
    	if(jsonObject.optString("is_vip")!=null)is_vip = jsonObject.optString("is_vip");
    	if(jsonObject.optString("jobs")!=null)jobs = jsonObject.optString("jobs");
    	if(jsonObject.optString("last_dev")!=null)last_dev = jsonObject.optString("last_dev");
    	if(jsonObject.optString("last_ip")!=null)last_ip = jsonObject.optString("last_ip");
    	if(jsonObject.optString("last_lat")!=null)last_lat = jsonObject.optString("last_lat");
    	if(jsonObject.optString("last_lng")!=null)last_lng = jsonObject.optString("last_lng");
    	if(jsonObject.optString("last_sys")!=null)last_sys = jsonObject.optString("last_sys");
    	if(jsonObject.optString("last_time")!=null)last_time = jsonObject.optString("last_time");
    	if(jsonObject.optString("last_ver")!=null)last_ver = jsonObject.optString("last_ver");
    	if(jsonObject.optString("level_id")!=null)level_id = jsonObject.optString("level_id");
    	if(jsonObject.optString("logins")!=null)logins = jsonObject.optString("logins");
    	if(jsonObject.optString("msg_sales")!=null)msg_sales = jsonObject.optString("msg_sales");
    	if(jsonObject.optString("msg_sys")!=null)msg_sys = jsonObject.optString("msg_sys");
    	if(jsonObject.optString("openid")!=null)openid = jsonObject.optString("openid");
    	if(jsonObject.optString("orders")!=null)orders = jsonObject.optString("orders");
    	if(jsonObject.optString("password")!=null)password = jsonObject.optString("password");
    	if(jsonObject.optString("province")!=null)province = jsonObject.optString("province");
    	if(jsonObject.optString("province_id")!=null)province_id = jsonObject.optString("province_id");
    	if(jsonObject.optString("quans")!=null)quans = jsonObject.optString("quans");
    	if(jsonObject.optString("realname")!=null)realname = jsonObject.optString("realname");
    	if(jsonObject.optString("reg_dev")!=null)reg_dev = jsonObject.optString("reg_dev");
    	if(jsonObject.optString("reg_ip")!=null)reg_ip = jsonObject.optString("reg_ip");
    	if(jsonObject.optString("reg_sys")!=null)reg_sys = jsonObject.optString("reg_sys");
    	if(jsonObject.optString("reg_time")!=null)reg_time = jsonObject.optString("reg_time");
    	if(jsonObject.optString("score")!=null)score = jsonObject.optString("score");
    	if(jsonObject.optString("sex")!=null)sex = jsonObject.optString("sex");
    	if(jsonObject.optString("share_items")!=null)share_items = jsonObject.optString("share_items");
    	if(jsonObject.optString("share_time")!=null)share_time = jsonObject.optString("share_time");
    	if(jsonObject.optString("share_topic")!=null)share_topic = jsonObject.optString("share_topic");
    	if(jsonObject.optString("status")!=null)status = jsonObject.optString("status");
    	if(jsonObject.optString("tags")!=null)tags = jsonObject.optString("tags");
    	if(jsonObject.optString("tele")!=null)tele = jsonObject.optString("tele");
    	if(jsonObject.optString("token")!=null)token = jsonObject.optString("token");
    	if(jsonObject.optString("total_apply")!=null)total_apply = jsonObject.optString("total_apply");
    	if(jsonObject.optString("total_comm")!=null)total_comm = jsonObject.optString("total_comm");
    	if(jsonObject.optString("total_month")!=null)total_month = jsonObject.optString("total_month");
    	if(jsonObject.optString("total_prices")!=null)total_prices = jsonObject.optString("total_prices");
    	if(jsonObject.optString("total_season")!=null)total_season = jsonObject.optString("total_season");
    	if(jsonObject.optString("total_year")!=null)total_year = jsonObject.optString("total_year");
    	if(jsonObject.optString("unionid")!=null)unionid = jsonObject.optString("unionid");
		// Runs on every call, unlike the guarded lines around it: optJSONObject gives null when
		// the key is missing or not an object, and that value goes straight to the User_levelTable
		// constructor, so any earlier user_level is discarded.
		user_level = new User_levelTable(jsonObject.optJSONObject("user_level"));
    	if(jsonObject.optString("username")!=null)username = jsonObject.optString("username");
    	if(jsonObject.optString("weixin")!=null)weixin = jsonObject.optString("weixin");
		// Returns the same object that was filled, so a chain such as new
		// UserTable().fromJson(obj).toJson() works.
		return this;
	}
	

	
	/**
	 * Builds a new JSONObject with one key per non-null field, using the same key names that
	 * fromJson reads. An empty string is still written, because only null fields are left out.
	 */
	@Override
	public JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		// put is declared to throw JSONException; if one put throws, the puts after it are skipped
		// and the returned object holds only the keys added before it.
		try{
			if(abst!=null) jsonObject.put("abst", abst);
			if(address!=null) jsonObject.put("address", address);
			if(admin_id!=null) jsonObject.put("admin_id", admin_id);
			if(area!=null) jsonObject.put("area", area);
			if(area_id!=null) jsonObject.put("area_id", area_id);
			if(bank_cardid!=null) jsonObject.put("bank_cardid", bank_cardid);
			if(bank_name!=null) jsonObject.put("bank_name", bank_name);
			if(bank_phone!=null) jsonObject.put("bank_phone", bank_phone);
			if(bank_status!=null) jsonObject.put("bank_status", bank_status);
			if(bank_subs!=null) jsonObject.put("bank_subs", bank_subs);
			if(bank_title!=null) jsonObject.put("bank_title", bank_title);
			if(birthday!=null) jsonObject.put("birthday", birthday);
			if(cardid!=null) jsonObject.put("cardid", cardid);
			if(city!=null) jsonObject.put("city", city);
			if(city_id!=null) jsonObject.put("city_id", city_id);
			if(coins!=null) jsonObject.put("coins", coins);
			if(country!=null) jsonObject.put("country", country);
			if(email!=null) jsonObject.put("email", email);
			if(favs!=null) jsonObject.put("favs", favs);
			if(gs_cate!=null) jsonObject.put("gs_cate", gs_cate);
			if(gs_qun!=null) jsonObject.put("gs_qun", gs_qun);
			if(gs_title!=null) jsonObject.put("gs_title", gs_title);
			if(id!=null) jsonObject.put("id", id);
			if(img!=null) jsonObject.put("img", img);
			if(img_bg!=null) jsonObject.put("img_bg", img_bg);
			if(img_fr!=null) jsonObject.put("img_fr", img_fr);
			if(invite_code!=null) jsonObject.put("invite_code", invite_code);
			if(invite_haved!=null) jsonObject.put("invite_haved", invite_haved);
			if(invite_maxs!=null) jsonObject.put("invite_maxs", invite_maxs);
			if(invite_pid!=null) jsonObject.put("invite_pid", invite_pid);
			if(invite_svip!=null) jsonObject.put("invite_svip", invite_svip);
			if(invite_time!=null) jsonObject.put("invite_time", invite_time);
			if(invite_u1!=null) jsonObject.put("invite_u1", invite_u1);
			if(invite_u2!=null) jsonObject.put("invite_u2", invite_u2);
			if(invite_u3!=null) jsonObject.put("invite_u3", invite_u3);
			if(invite_uid!=null) jsonObject.put("invite_uid", invite_uid);
			if(invite_vip!=null) jsonObject.put("invite_vip", invite_vip);
			if(is_auth!=null) jsonObject.put("is_auth", is_auth);
			if(is_friend!=null) jsonObject.put("is_friend", is_friend);
			if(is_vip!=null) jsonObject.put("is_vip", is_vip);
			if(jobs!=null) jsonObject.put("jobs", jobs);
			if(last_dev!=null) jsonObject.put("last_dev", last_dev);
			if(last_ip!=null) jsonObject.put("last_ip", last_ip);
			if(last_lat!=null) jsonObject.put("last_lat", last_lat);
			if(last_lng!=null) jsonObject.put("last_lng", last_lng);
			if(last_sys!=null) jsonObject.put("last_sys", last_sys);
			if(last_time!=null) jsonObject.put("last_time", last_time);
			if(last_ver!=null) jsonObject.put("last_ver", last_ver);
			if(level_id!=null) jsonObject.put("level_id", level_id);
			if(logins!=null) jsonObject.put("logins", logins);
			if(msg_sales!=null) jsonObject.put("msg_sales", msg_sales);
			if(msg_sys!=null) jsonObject.put("msg_sys", msg_sys);
			if(openid!=null) jsonObject.put("openid", openid);
			if(orders!=null) jsonObject.put("orders", orders);
			if(password!=null) jsonObject.put("password", password);
			if(province!=null) jsonObject.put("province", province);
			if(province_id!=null) jsonObject.put("province_id", province_id);
			if(quans!=null) jsonObject.put("quans", quans);
			if(realname!=null) jsonObject.put("realname", realname);
			if(reg_dev!=null) jsonObject.put("reg_dev", reg_dev);
			if(reg_ip!=null) jsonObject.put("reg_ip", reg_ip);
			if(reg_sys!=null) jsonObject.put("reg_sys", reg_sys);
			if(reg_time!=null) jsonObject.put("reg_time", reg_time);
			if(score!=null) jsonObject.put("score", score);
			if(sex!=null) jsonObject.put("sex", sex);
			if(share_items!=null) jsonObject.put("share_items", share_items);
			if(share_time!=null) jsonObject.put("share_time", share_time);
			if(share_topic!=null) jsonObject.put("share_topic", share_topic);
			if(status!=null) jsonObject.put("status", status);
			if(tags!=null) jsonObject.put("tags", tags);
			if(tele!=null) jsonObject.put("tele", tele);
			if(token!=null) jsonObject.put("token", token);
			if(total_apply!=null) jsonObject.put("total_apply", total_apply);
			if(total_comm!=null) jsonObject.put("total_comm", total_comm);
			if(total_month!=null) jsonObject.put("total_month", total_month);
			if(total_prices!=null) jsonObject.put("total_prices", total_prices);
			if(total_season!=null) jsonObject.put("total_season", total_season);
			if(total_year!=null) jsonObject.put("total_year", total_year);
			if(unionid!=null) jsonObject.put("unionid", unionid);
			// Nested as a JSON object rather than a string by calling the level's own toJson; a
			// record filled by fromJson emits this key unless user_level is later set to null.
			if(user_level!=null) jsonObject.put("user_level", user_level.toJson());
			if(username!=null) jsonObject.put("username", username);
			if(weixin!=null) jsonObject.put("weixin", weixin);
		}catch(JSONException e){
			// The error is only printed; the caller still receives the partly filled object and is
			// not told about the failure.
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Merges obj into this record field by field: a non-null field of obj replaces the local value
	 * and a null one leaves it alone. Example: if this has city "A" and email "x", and obj has
	 * city "B" and email null, afterwards city is "B" and email stays "x". obj must not be null,
	 * since its fields are read without a check.
	 */
	public UserTable update(UserTable obj){
		// An empty string in obj is non-null and does overwrite the local value; only null is
		// skipped.
		if(obj.abst!=null) abst = obj.abst;
		if(obj.address!=null) address = obj.address;
		if(obj.admin_id!=null) admin_id = obj.admin_id;
		if(obj.area!=null) area = obj.area;
		if(obj.area_id!=null) area_id = obj.area_id;
		if(obj.bank_cardid!=null) bank_cardid = obj.bank_cardid;
		if(obj.bank_name!=null) bank_name = obj.bank_name;
		if(obj.bank_phone!=null) bank_phone = obj.bank_phone;
		if(obj.bank_status!=null) bank_status = obj.bank_status;
		if(obj.bank_subs!=null) bank_subs = obj.bank_subs;
		if(obj.bank_title!=null) bank_title = obj.bank_title;
		if(obj.birthday!=null) birthday = obj.birthday;
		if(obj.cardid!=null) cardid = obj.cardid;
		if(obj.city!=null) city = obj.city;
		if(obj.city_id!=null) city_id = obj.city_id;
		if(obj.coins!=null) coins = obj.coins;
		if(obj.country!=null) country = obj.country;
		if(obj.email!=null) email = obj.email;
		if(obj.favs!=null) favs = obj.favs;
		if(obj.gs_cate!=null) gs_cate = obj.gs_cate;
		if(obj.gs_qun!=null) gs_qun = obj.gs_qun;
		if(obj.gs_title!=null) gs_title = obj.gs_title;
		// id is merged like any other field, so a non-null id in obj replaces this record's id.
		if(obj.id!=null) id = obj.id;
		if(obj.img!=null) img = obj.img;
		if(obj.img_bg!=null) img_bg = obj.img_bg;
		if(obj.img_fr!=null) img_fr = obj.img_fr;
		if(obj.invite_code!=null) invite_code = obj.invite_code;
		if(obj.invite_haved!=null) invite_haved = obj.invite_haved;
		if(obj.invite_maxs!=null) invite_maxs = obj.invite_maxs;
		if(obj.invite_pid!=null) invite_pid = obj.invite_pid;
		if(obj.invite_svip!=null) invite_svip = obj.invite_svip;
		if(obj.invite_time!=null) invite_time = obj.invite_time;
		if(obj.invite_u1!=null) invite_u1 = obj.invite_u1;
		if(obj.invite_u2!=null) invite_u2 = obj.invite_u2;
		if(obj.invite_u3!=null) invite_u3 = obj.invite_u3;
		if(obj.invite_uid!=null) invite_uid = obj.invite_uid;
		if(obj.invite_vip!=null) invite_vip = obj.invite_vip;
		if(obj.is_auth!=null) is_auth = obj.is_auth;
		if(obj.is_friend!=null) is_friend = obj.is_friend;
		if(obj.is_vip!=null) is_vip = obj.is_vip;
		if(obj.jobs!=null) jobs = obj.jobs;
		if(obj.last_dev!=null) last_dev = obj.last_dev;
		if(obj.last_ip!=null) last_ip = obj.last_ip;
		if(obj.last_lat!=null) last_lat = obj.last_lat;
		if(obj.last_lng!=null) last_lng = obj.last_lng;
		if(obj.last_sys!=null) last_sys = obj.last_sys;
		if(obj.last_time!=null) last_time = obj.last_time;
		if(obj.last_ver!=null) last_ver = obj.last_ver;
		if(obj.level_id!=null) level_id = obj.level_id;
		if(obj.logins!=null) logins = obj.logins;
		if(obj.msg_sales!=null) msg_sales = obj.msg_sales;
		if(obj.msg_sys!=null) msg_sys = obj.msg_sys;
		if(obj.openid!=null) openid = obj.openid;
		if(obj.orders!=null) orders = obj.orders;
		if(obj.password!=null) password = obj.password;
		if(obj.province!=null) province = obj.province;
		if(obj.province_id!=null) province_id = obj.province_id;
		if(obj.quans!=null) quans = obj.quans;
		if(obj.realname!=null) realname = obj.realname;
		if(obj.reg_dev!=null) reg_dev = obj.reg_dev;
		if(obj.reg_ip!=null) reg_ip = obj.reg_ip;
		if(obj.reg_sys!=null) reg_sys = obj.reg_sys;
		if(obj.reg_time!=null) reg_time = obj.reg_time;
		if(obj.score!=null) score = obj.score;
		if(obj.sex!=null) sex = obj.sex;
		if(obj.share_items!=null) share_items = obj.share_items;
		if(obj.share_time!=null) share_time = obj.share_time;
		if(obj.share_topic!=null) share_topic = obj.share_topic;
		if(obj.status!=null) status = obj.status;
		if(obj.tags!=null) tags = obj.tags;
		if(obj.tele!=null) tele = obj.tele;
		if(obj.token!=null) token = obj.token;
		if(obj.total_apply!=null) total_apply = obj.total_apply;
		if(obj.total_comm!=null) total_comm = obj.total_comm;
		if(obj.total_month!=null) total_month = obj.total_month;
		if(obj.total_prices!=null) total_prices = obj.total_prices;
		if(obj.total_season!=null) total_season = obj.total_season;
		if(obj.total_year!=null) total_year = obj.total_year;
		if(obj.unionid!=null) unionid = obj.unionid;
		// Unlike the string fields, this shares obj's User_levelTable object instead of copying
		// its contents, so later changes made through either record's user_level are seen by both.
		if(obj.user_level!=null) user_level = obj.user_level;
		if(obj.username!=null) username = obj.username;
		if(obj.weixin!=null) weixin = obj.weixin;
		// Returns this, so the merged record can be used in the same expression.
		return this;
	}
}
