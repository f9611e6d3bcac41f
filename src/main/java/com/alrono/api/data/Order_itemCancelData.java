/*
 * Holds one OrderTable under the JSON key "order". fromJson, toJson and update follow the same
 * one-field pattern, and getInstance gives one shared instance, created lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.OrderTable;

import org.json.JSONException;
import org.json.JSONObject;

// 取消订单数据
public class Order_itemCancelData extends BaseEntity {
    public static Order_itemCancelData instance = null;
    public OrderTable order;

	// 获取单例
	public static Order_itemCancelData getInstance() {
		if (instance == null) {
		    instance = new Order_itemCancelData();
		}
		return instance;
	}

    public Order_itemCancelData() {
    }

    public Order_itemCancelData(String response) {
        fromJson(response);
    }

    public Order_itemCancelData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public Order_itemCancelData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            // optJSONObject yields null when "order" is missing, but a table is still constructed
            // from it, so order is never left null by a parse of a non-null object.
            this.order = new OrderTable(json.optJSONObject("order"));
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        // Produces {} when order is null, otherwise an object whose "order" value is the table's
        // own serialised form.
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.order != null) {
                jsonObj.put("order", this.order.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Replaces order by reference only when data has one; data must not be null.
     */
    public Order_itemCancelData update(Order_itemCancelData data) {
        if (data.order != null) {
            this.order = data.order;
        }
        return this;
    }
}
