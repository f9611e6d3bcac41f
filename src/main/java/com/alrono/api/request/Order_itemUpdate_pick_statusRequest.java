/*
 * Request body pairing an order item id with a pick status, converted to and from a JSONObject
 * with the same key names. Parsed fields flow from fromJson into the public fields, toJson emits
 * the non-null ones, and update overlays another instance's non-null fields.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_itemUpdate_pick_statusRequest extends BaseEntity {

    public static Order_itemUpdate_pick_statusRequest instance;

    public String order_item_id;

    public String pick_status;

    /**
     * Lazily builds one shared object and returns it on every later call, so values written by one
     * caller are still present for the next.
     */
    public static Order_itemUpdate_pick_statusRequest getInstance() {
        if (instance == null) {
            instance = new Order_itemUpdate_pick_statusRequest();
        }
        return instance;
    }

    public Order_itemUpdate_pick_statusRequest() {
    }

    public Order_itemUpdate_pick_statusRequest(JSONObject json) {
        fromJson(json);
    }

    public Order_itemUpdate_pick_statusRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Order_itemUpdate_pick_statusRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // Because optString yields "" for an absent key, both fields are always assigned here;
        // e.g. {"pick_status":"1"} leaves order_item_id as "".
        if (json.optString("order_item_id") != null) {
            this.order_item_id = json.optString("order_item_id");
        }
        if (json.optString("pick_status") != null) {
            this.pick_status = json.optString("pick_status");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.order_item_id != null) {
                json.put("order_item_id", this.order_item_id);
            }

            if (this.pick_status != null) {
                json.put("pick_status", this.pick_status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Order_itemUpdate_pick_statusRequest update(Order_itemUpdate_pick_statusRequest newInstance) {

        if (newInstance.order_item_id != null) {
            this.order_item_id = newInstance.order_item_id;
        }
        if (newInstance.pick_status != null) {
            this.pick_status = newInstance.pick_status;
        }
        return this;
    }

}
