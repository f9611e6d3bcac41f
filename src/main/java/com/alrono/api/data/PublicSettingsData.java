/*
 * Holds the public settings block as flat string fields plus a list of cancel reasons, and moves
 * it between JSON and those fields. fromJson fills the fields from a JSONObject, toJson writes
 * them back under the same keys, and update merges another instance field by field, taking only
 * its non-null values. getInstance hands out one lazily created shared object, while the
 * constructors build independent ones. No value is parsed or checked, so version numbers, seconds
 * and the 1/0 review flag stay as the strings they arrive as.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicSettingsData extends BaseEntity {

	/**
	 * Shared object returned by getInstance; being public and static, any code can reassign it,
	 * and later getInstance calls then return the replacement.
	 */
	public static PublicSettingsData instance;

	/**
	 * 关于页面的h5
	 */
	public String about_url;
	/**
	 * 大添加盟链接
	 */
	public String agent_url;
	/**
	 * 安卓版本号
	 */
	public String android_app_ver;
	/**
	 * 安卓下载地址
	 */
	public String android_down_url;
	/**
	 * 房源首页头上顶部标题如：北京
	 */
	public String app_title;
	/**
	 * 邀请好友协议页面
	 */
	public String invite_agreement_url;
	/**
	 * 邀请好友 页面
	 */
	public String invite_url;
	/**
	 * ios版本号
	 */
	public String ios_app_ver;
	/**
	 * ios下载地址
	 */
	public String ios_down_url;
	/**
	 * iso是否在审核状态_1：是，0：否
	 */
	public String is_ios_review;
	/**
	 * 启动广告页图片
	 */
	public String launch_ad_img;
	/**
	 * 启动广告页时间
	 */
	public String launch_ad_seconds;
	/**
	 * 登录页广告图片
	 */
	public String login_ad_img;
	/**
	 * 定单自动取消时间
	 */
	public String order_auto_cancel_time;
	/**
	 * 取消订单原因
	 */
	public ArrayList<String> order_cancel_reason_list = new ArrayList<String>();
	/**
	 * 注册页面协议url
	 */
	public String register_url;
	/**
	 * 注册页面关注微信
	 */
	public String register_weixin;
	/**
	 * 客服电话
	 */
	public String service_tele;
	/**
	 * 微信服务号
	 */
	public String service_weixin;
	/**
	 * 分享生成短链 地址
	 */
	public String share_domain;
	/**
	 * 短链地址
	 */
	public String short_url;
	/**
	 * Creates the shared object only while the field is still null, then returns that same object
	 * on every later call.
	 */
	public static PublicSettingsData getInstance() {
		if (instance == null)
			instance = new PublicSettingsData();
		return instance;
	}
	public PublicSettingsData(){
	}

	/**
	 * Parses through the String overload of fromJson, which this class does not declare but
	 * inherits; its return value is discarded.
	 */
	public PublicSettingsData(String data) {
		fromJson(data);
	}

	/**
	 * A null argument leaves every field at its default, because fromJson returns before assigning
	 * anything.
	 */
	public PublicSettingsData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	/**
	 * Returns null without touching any field when given null, and this object otherwise.
	 * org.json's optString returns an empty string rather than null for an absent key, so each
	 * string field is assigned on every call and a missing key sets it to an empty string instead
	 * of keeping the earlier value.
	 */
	@Override
	public PublicSettingsData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		if (jsonObject.optString("about_url") != null)
			this.about_url = jsonObject.optString("about_url");
		if (jsonObject.optString("agent_url") != null)
			this.agent_url = jsonObject.optString("agent_url");
		if (jsonObject.optString("android_app_ver") != null)
			this.android_app_ver = jsonObject.optString("android_app_ver");
		if (jsonObject.optString("android_down_url") != null)
			this.android_down_url = jsonObject.optString("android_down_url");
		if (jsonObject.optString("app_title") != null)
			this.app_title = jsonObject.optString("app_title");
		if (jsonObject.optString("invite_agreement_url") != null)
			this.invite_agreement_url = jsonObject.optString("invite_agreement_url");
		if (jsonObject.optString("invite_url") != null)
			this.invite_url = jsonObject.optString("invite_url");
		if (jsonObject.optString("ios_app_ver") != null)
			this.ios_app_ver = jsonObject.optString("ios_app_ver");
		if (jsonObject.optString("ios_down_url") != null)
			this.ios_down_url = jsonObject.optString("ios_down_url");
		if (jsonObject.optString("is_ios_review") != null)
			this.is_ios_review = jsonObject.optString("is_ios_review");
		if (jsonObject.optString("launch_ad_img") != null)
			this.launch_ad_img = jsonObject.optString("launch_ad_img");
		if (jsonObject.optString("launch_ad_seconds") != null)
			this.launch_ad_seconds = jsonObject.optString("launch_ad_seconds");
		if (jsonObject.optString("login_ad_img") != null)
			this.login_ad_img = jsonObject.optString("login_ad_img");
		if (jsonObject.optString("order_auto_cancel_time") != null)
			this.order_auto_cancel_time = jsonObject.optString("order_auto_cancel_time");
		// Reasons are appended to the existing list, not put in its place, so parsing twice into
		// the same object, such as the shared instance, repeats them: two calls with ["a","b"]
		// leave four entries. An absent key or a non-array value adds nothing.
		try{
			JSONArray listArray = jsonObject.optJSONArray("order_cancel_reason_list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					order_cancel_reason_list.add(listArray.getString(i));
				}
			}
		}catch (JSONException e) {
			// A failed element read ends the loop with the reasons read before it kept; the trace
			// is printed and parsing continues with register_url and the keys after it.
			e.printStackTrace();
		}
		if (jsonObject.optString("register_url") != null)
			this.register_url = jsonObject.optString("register_url");
		if (jsonObject.optString("register_weixin") != null)
			this.register_weixin = jsonObject.optString("register_weixin");
		if (jsonObject.optString("service_tele") != null)
			this.service_tele = jsonObject.optString("service_tele");
		if (jsonObject.optString("service_weixin") != null)
			this.service_weixin = jsonObject.optString("service_weixin");
		if (jsonObject.optString("share_domain") != null)
			this.share_domain = jsonObject.optString("share_domain");
		if (jsonObject.optString("short_url") != null)
			this.short_url = jsonObject.optString("short_url");
		return this;
	}

	/**
	 * Builds a new JSONObject on each call; string fields that are null are left out, so a
	 * default-constructed object yields only the reasons key.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (about_url != null)
				jsonObject.put("about_url", about_url);
			if (agent_url != null)
				jsonObject.put("agent_url", agent_url);
			if (android_app_ver != null)
				jsonObject.put("android_app_ver", android_app_ver);
			if (android_down_url != null)
				jsonObject.put("android_down_url", android_down_url);
			if (app_title != null)
				jsonObject.put("app_title", app_title);
			if (invite_agreement_url != null)
				jsonObject.put("invite_agreement_url", invite_agreement_url);
			if (invite_url != null)
				jsonObject.put("invite_url", invite_url);
			if (ios_app_ver != null)
				jsonObject.put("ios_app_ver", ios_app_ver);
			if (ios_down_url != null)
				jsonObject.put("ios_down_url", ios_down_url);
			if (is_ios_review != null)
				jsonObject.put("is_ios_review", is_ios_review);
			if (launch_ad_img != null)
				jsonObject.put("launch_ad_img", launch_ad_img);
			if (launch_ad_seconds != null)
				jsonObject.put("launch_ad_seconds", launch_ad_seconds);
			if (login_ad_img != null)
				jsonObject.put("login_ad_img", login_ad_img);
			if (order_auto_cancel_time != null)
				jsonObject.put("order_auto_cancel_time", order_auto_cancel_time);
			// The reasons array is written even when the list is empty, producing an empty array
			// rather than omitting the key.
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < order_cancel_reason_list.size(); i++) {
				String itemData = order_cancel_reason_list.get(i);
				itemJSONArray.put(itemData);
			}
			jsonObject.put("order_cancel_reason_list", itemJSONArray);
			if (register_url != null)
				jsonObject.put("register_url", register_url);
			if (register_weixin != null)
				jsonObject.put("register_weixin", register_weixin);
			if (service_tele != null)
				jsonObject.put("service_tele", service_tele);
			if (service_weixin != null)
				jsonObject.put("service_weixin", service_weixin);
			if (share_domain != null)
				jsonObject.put("share_domain", share_domain);
			if (short_url != null)
				jsonObject.put("short_url", short_url);

		} catch (JSONException e) {
			// On a JSONException the trace is printed and the object built so far is returned, so
			// the keys after the failing put are absent.
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Copies each non-null field of obj over this one and returns this; obj itself must not be
	 * null. Empty strings left by fromJson count as values and overwrite. The reasons list is
	 * taken by reference, so afterwards both objects share one ArrayList and a change made through
	 * either shows in both.
	 */
	public PublicSettingsData update(PublicSettingsData obj) {
		if (obj.about_url != null)
			this.about_url = obj.about_url;
		if (obj.agent_url != null)
			this.agent_url = obj.agent_url;
		if (obj.android_app_ver != null)
			this.android_app_ver = obj.android_app_ver;
		if (obj.android_down_url != null)
			this.android_down_url = obj.android_down_url;
		if (obj.app_title != null)
			this.app_title = obj.app_title;
		if (obj.invite_agreement_url != null)
			this.invite_agreement_url = obj.invite_agreement_url;
		if (obj.invite_url != null)
			this.invite_url = obj.invite_url;
		if (obj.ios_app_ver != null)
			this.ios_app_ver = obj.ios_app_ver;
		if (obj.ios_down_url != null)
			this.ios_down_url = obj.ios_down_url;
		if (obj.is_ios_review != null)
			this.is_ios_review = obj.is_ios_review;
		if (obj.launch_ad_img != null)
			this.launch_ad_img = obj.launch_ad_img;
		if (obj.launch_ad_seconds != null)
			this.launch_ad_seconds = obj.launch_ad_seconds;
		if (obj.login_ad_img != null)
			this.login_ad_img = obj.login_ad_img;
		if (obj.order_auto_cancel_time != null)
			this.order_auto_cancel_time = obj.order_auto_cancel_time;
		if (obj.order_cancel_reason_list != null)
			this.order_cancel_reason_list = obj.order_cancel_reason_list;
		if (obj.register_url != null)
			this.register_url = obj.register_url;
		if (obj.register_weixin != null)
			this.register_weixin = obj.register_weixin;
		if (obj.service_tele != null)
			this.service_tele = obj.service_tele;
		if (obj.service_weixin != null)
			this.service_weixin = obj.service_weixin;
		if (obj.share_domain != null)
			this.share_domain = obj.share_domain;
		if (obj.short_url != null)
			this.short_url = obj.short_url;

		return this;
	}
}
