/*
 * Models an order transaction detail: a list of cart entries, a list of pay options, several
 * totals and counts kept as strings, and a user address. fromJson fills the fields, appending
 * parsed entries to the two lists the constructors create. toJson rebuilds the same JSON shape.
 * update merges another instance in. getInstance returns one shared instance, created lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.User_addressTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTransaction_detailData extends BaseEntity {
    public static OrderTransaction_detailData instance = null;
    public ArrayList<CartByBrandItemData> cart_list;
    public String coins;
    public String discount_price;
    public ArrayList<Pay_list_itemData> pay_list;
    public String quan_count;
    public String total_express;
    public String total_nums;
    public String total_price;
    public User_addressTable user_address;

	// 获取单例
	public static OrderTransaction_detailData getInstance() {
		// Creates the shared instance on the first call only; later calls return the same object
		// until the public field is reassigned.
		if (instance == null) {
		    instance = new OrderTransaction_detailData();
		}
		return instance;
	}

    public OrderTransaction_detailData() {
        // Both lists are created up front because fromJson only appends to them and toJson reads
        // their size; leaving either null would fail on the first parse or serialisation.
        this.cart_list = new ArrayList<>();
        this.pay_list = new ArrayList<>();
    }

    public OrderTransaction_detailData(String response) {
        // The lists must exist before fromJson is called, hence the order of these statements; the
        // same order is kept in the JSONObject constructor below.
        this.cart_list = new ArrayList<>();
        this.pay_list = new ArrayList<>();
        fromJson(response);
    }

    public OrderTransaction_detailData(JSONObject json) {
        this.cart_list = new ArrayList<>();
        this.pay_list = new ArrayList<>();
        fromJson(json);
    }

    @Override
    public OrderTransaction_detailData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            try {
                // Entries are appended and never cleared, so calling fromJson twice on one
                // instance keeps the first call's entries and adds the second call's after them.
                JSONArray cartListArray = json.optJSONArray("cart_list");
                if (cartListArray != null) {
                    for (int i = 0; i < cartListArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, and the catch sits
                        // outside the loop. For [obj, "x", obj], only the first entry is kept, and
                        // parsing moves on to coins.
                        JSONObject subObject = cartListArray.getJSONObject(i);
                        CartByBrandItemData subItem = new CartByBrandItemData();
                        subItem.fromJson(subObject);
                        this.cart_list.add(subItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // optString yields "" for an absent key and the text of a number for a numeric value,
            // so each string field is set here, e.g. coins 30 becomes "30" and a missing coins
            // becomes "".
            if (json.optString("coins") != null) {
                this.coins = json.optString("coins");
            }
            if (json.optString("discount_price") != null) {
                this.discount_price = json.optString("discount_price");
            }
            try {
                // Same append-only handling as cart_list: a non-object element ends the loop,
                // keeping the pay options parsed before it.
                JSONArray payListArray = json.optJSONArray("pay_list");
                if (payListArray != null) {
                    for (int i = 0; i < payListArray.length(); i++) {
                        JSONObject subObject = payListArray.getJSONObject(i);
                        Pay_list_itemData subItem = new Pay_list_itemData();
                        subItem.fromJson(subObject);
                        this.pay_list.add(subItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json.optString("quan_count") != null) {
                this.quan_count = json.optString("quan_count");
            }
            if (json.optString("total_express") != null) {
                this.total_express = json.optString("total_express");
            }
            if (json.optString("total_nums") != null) {
                this.total_nums = json.optString("total_nums");
            }
            if (json.optString("total_price") != null) {
                this.total_price = json.optString("total_price");
            }
            // An address object is always built, even when the key is absent and optJSONObject
            // passes null, so user_address is non-null after any parse of a non-null object.
            this.user_address = new User_addressTable(json.optJSONObject("user_address"));
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        int i;
        JSONObject jsonObj = new JSONObject();
        // The two arrays are always written, as [] when empty, while string fields and the address
        // are left out when null.
        JSONArray cartListArray = new JSONArray();
        for (i = 0; i < this.cart_list.size(); i++) {
            CartByBrandItemData item = this.cart_list.get(i);
            cartListArray.put(item.toJson());
        }
        try {
            jsonObj.put("cart_list", cartListArray);
            if (this.coins != null) {
                jsonObj.put("coins", this.coins);
            }
            if (this.discount_price != null) {
                jsonObj.put("discount_price", this.discount_price);
            }
            JSONArray payListArray = new JSONArray();
            for (i = 0; i < this.pay_list.size(); i++) {
                Pay_list_itemData item = this.pay_list.get(i);
                payListArray.put(item.toJson());
            }
            jsonObj.put("pay_list", payListArray);
            if (this.quan_count != null) {
                jsonObj.put("quan_count", this.quan_count);
            }
            if (this.total_express != null) {
                jsonObj.put("total_express", this.total_express);
            }
            if (this.total_nums != null) {
                jsonObj.put("total_nums", this.total_nums);
            }
            if (this.total_price != null) {
                jsonObj.put("total_price", this.total_price);
            }
            if (this.user_address != null) {
                jsonObj.put("user_address", this.user_address.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public OrderTransaction_detailData update(OrderTransaction_detailData data) {
        // Fields are taken by reference, so afterwards both instances share the same lists and
        // address. Lists set by these constructors are never null, so merging a constructed
        // instance always swaps in its lists, even empty ones; data must not be null.
        if (data.cart_list != null) {
            this.cart_list = data.cart_list;
        }
        if (data.coins != null) {
            this.coins = data.coins;
        }
        if (data.discount_price != null) {
            this.discount_price = data.discount_price;
        }
        if (data.pay_list != null) {
            this.pay_list = data.pay_list;
        }
        if (data.quan_count != null) {
            this.quan_count = data.quan_count;
        }
        if (data.total_express != null) {
            this.total_express = data.total_express;
        }
        if (data.total_nums != null) {
            this.total_nums = data.total_nums;
        }
        if (data.total_price != null) {
            this.total_price = data.total_price;
        }
        if (data.user_address != null) {
            this.user_address = data.user_address;
        }
        return this;
    }
}
