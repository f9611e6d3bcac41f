/*
 * Carries an id and a remark for a request and maps them to and from a JSONObject under the same
 * key names. fromJson fills the fields, toJson writes back only the non-null ones, and update
 * merges another instance in.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_itemRemarkRequest extends BaseEntity {

    public static Order_itemRemarkRequest instance;

    public String id;

    public String remark;

    public static Order_itemRemarkRequest getInstance() {
        if (instance == null) {
            instance = new Order_itemRemarkRequest();
        }
        return instance;
    }

    public Order_itemRemarkRequest() {
    }

    public Order_itemRemarkRequest(JSONObject json) {
        fromJson(json);
    }

    public Order_itemRemarkRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Order_itemRemarkRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString returns "" for a missing key, so these checks always pass, and an absent key
        // sets the field to "" instead of keeping its earlier value.
        if (json.optString("id") != null) {
            this.id = json.optString("id");
        }
        if (json.optString("remark") != null) {
            this.remark = json.optString("remark");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.id != null) {
                json.put("id", this.id);
            }

            if (this.remark != null) {
                json.put("remark", this.remark);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Order_itemRemarkRequest update(Order_itemRemarkRequest newInstance) {

        // Only non-null fields are copied, but "" counts as set; newInstance itself must not be
        // null.
        if (newInstance.id != null) {
            this.id = newInstance.id;
        }
        if (newInstance.remark != null) {
            this.remark = newInstance.remark;
        }
        return this;
    }

}
