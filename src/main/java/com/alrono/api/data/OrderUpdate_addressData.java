/*
 * Wraps one OrderTable kept under the JSON key "order". fromJson and toJson convert it in each
 * direction, update merges another instance in, and getInstance keeps one shared copy, created
 * lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.OrderTable;

import org.json.JSONException;
import org.json.JSONObject;

// 修改订单地址
public class OrderUpdate_addressData extends BaseEntity {
    public static OrderUpdate_addressData instance = null;
    public OrderTable order;

	// 获取单例
	public static OrderUpdate_addressData getInstance() {
		if (instance == null) {
		    instance = new OrderUpdate_addressData();
		}
		return instance;
	}

    public OrderUpdate_addressData() {
    }

    public OrderUpdate_addressData(String response) {
        fromJson(response);
    }

    public OrderUpdate_addressData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public OrderUpdate_addressData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            // A new OrderTable is built even when "order" is absent, since optJSONObject then
            // passes null, so order is non-null after any parse of a non-null object.
            this.order = new OrderTable(json.optJSONObject("order"));
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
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
     * Takes data's order by reference when it is set, so both instances then point at the same
     * table; data must not be null.
     */
    public OrderUpdate_addressData update(OrderUpdate_addressData data) {
        if (data.order != null) {
            this.order = data.order;
        }
        return this;
    }
}
