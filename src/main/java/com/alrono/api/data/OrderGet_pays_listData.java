/*
 * Holds four strings (coins, need_pay, order_coins, quan_nums) and a list of Pay_list_itemData
 * entries. fromJson reads the strings before the list, toJson writes them in the same order, and
 * update overwrites fields with another instance's non-null values, sharing its pay_list
 * reference. getInstance returns one lazily created object shared by callers.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGet_pays_listData extends BaseEntity {

	public String coins;

	public String need_pay;

	public String order_coins;

	public ArrayList<Pay_list_itemData> pay_list = new ArrayList<Pay_list_itemData>();

	public String quan_nums;

	// ----------------------------------------
	public static OrderGet_pays_listData instance;

	public static OrderGet_pays_listData getInstance() {
		if (instance == null) {
			instance = new OrderGet_pays_listData();
		}
		return instance;
	}

	public OrderGet_pays_listData() {
	}

	public OrderGet_pays_listData(String str) {
		fromJson(str);
	}

	public OrderGet_pays_listData(JSONObject obj) {
		fromJson(obj);
	}

	// 更新需要更新的信息字段
	public OrderGet_pays_listData update(OrderGet_pays_listData obj) {
		// A null obj throws NullPointerException before any field changes; otherwise non-null
		// strings, including empty ones, overwrite the current values.
		if (null != obj.coins) {
			this.coins = obj.coins;
		}
		if (null != obj.need_pay) {
			this.need_pay = obj.need_pay;
		}
		if (null != obj.order_coins) {
			this.order_coins = obj.order_coins;
		}
		if (null != obj.quan_nums) {
			this.quan_nums = obj.quan_nums;
		}
		if (null != obj.pay_list) {
			this.pay_list = obj.pay_list;
		}

		return this;
	}

	@Override
	public OrderGet_pays_listData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		// Each optString call yields an empty string for a missing key, so all four strings are
		// replaced on every non-null parse.
		if (null != data.optString("coins")) {
			this.coins = data.optString("coins");
		}
		if (null != data.optString("need_pay")) {
			this.need_pay = data.optString("need_pay");
		}
		if (null != data.optString("order_coins")) {
			this.order_coins = data.optString("order_coins");
		}
		if (null != data.optString("quan_nums")) {
			this.quan_nums = data.optString("quan_nums");
		}
		try {
			JSONArray arrayList = data.optJSONArray("pay_list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					// Items are appended to pay_list, so parsing twice into the same instance
					// lists each entry twice; a non-object element ends the loop through the
					// catch.
					JSONObject obj = arrayList.getJSONObject(i);
					Pay_list_itemData entity = new Pay_list_itemData();
					entity.fromJson(obj);
					this.pay_list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			if (null != this.coins) {
				object.put("coins", this.coins);
			}
			if (null != this.need_pay) {
				object.put("need_pay", this.need_pay);
			}
			if (null != this.order_coins) {
				object.put("order_coins", this.order_coins);
			}
			if (null != this.quan_nums) {
				object.put("quan_nums", this.quan_nums);
			}
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.pay_list.size(); i++) {
				Pay_list_itemData entity = this.pay_list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			// pay_list is written even when empty.
			object.put("pay_list", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
