/*
 * Converts a user-centre summary between org.json objects and fields: eight order totals and
 * amounts, each kept as a string, plus a nested UserTable. fromJson reads every key with optString
 * and builds the user object, toJson writes back each non-null field under the same name, and
 * update merges the non-null fields of another instance into this one. getInstance returns a
 * single shared instance created on first call.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUcenterData extends BaseEntity {

    public static UserUcenterData instance = null;

    public static UserUcenterData getInstance() {
        if (instance == null) {
            instance = new UserUcenterData();
        }
        return instance;
    }

    /**
     * All totals and amounts are strings as read from JSON, so callers must parse them before
     * doing arithmetic.
     */
    public String total_cancel_order;
    public String total_deliver_order;
    public String total_no_pay_order;
    public String total_pay_order;
    public String total_pay_order_amount;
    public String total_pay_order_nums;
    public String total_pay_order_sprice;
    public String upgrade_order_amount;
    public UserTable user;

    public UserUcenterData() {
    }

    public UserUcenterData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    public UserUcenterData(String data){
        fromJson(data);
    }

    @Override
    public UserUcenterData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString turns a missing key into "" and a number into its text, so
        // {"total_cancel_order": 3} gives "3" and no key gives "". None of these eight fields is
        // null after parsing.
        if (jsonObject.optString("total_cancel_order") != null) {
            this.total_cancel_order = jsonObject.optString("total_cancel_order");
        }
        if (jsonObject.optString("total_deliver_order") != null) {
            this.total_deliver_order = jsonObject.optString("total_deliver_order");
        }
        if (jsonObject.optString("total_no_pay_order") != null) {
            this.total_no_pay_order = jsonObject.optString("total_no_pay_order");
        }
        if (jsonObject.optString("total_pay_order") != null) {
            this.total_pay_order = jsonObject.optString("total_pay_order");
        }
        if (jsonObject.optString("total_pay_order_amount") != null) {
            this.total_pay_order_amount = jsonObject.optString("total_pay_order_amount");
        }
        if (jsonObject.optString("total_pay_order_nums") != null) {
            this.total_pay_order_nums = jsonObject.optString("total_pay_order_nums");
        }
        if (jsonObject.optString("total_pay_order_sprice") != null) {
            this.total_pay_order_sprice = jsonObject.optString("total_pay_order_sprice");
        }
        if (jsonObject.optString("upgrade_order_amount") != null) {
            this.upgrade_order_amount = jsonObject.optString("upgrade_order_amount");
        }
        // The user field is always assigned here, with a null argument when "user" is missing or
        // is not an object.
        this.user = new UserTable(jsonObject.optJSONObject("user"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            // Each key is written only when its field is non-null; after fromJson every field is
            // non-null, so an object parsed from {} writes all eight keys back as empty strings.
            if (total_cancel_order != null) {
                jsonObject.put("total_cancel_order", total_cancel_order);
            }
            if (total_deliver_order != null) {
                jsonObject.put("total_deliver_order", total_deliver_order);
            }
            if (total_no_pay_order != null) {
                jsonObject.put("total_no_pay_order", total_no_pay_order);
            }
            if (total_pay_order != null) {
                jsonObject.put("total_pay_order", total_pay_order);
            }
            if (total_pay_order_amount != null) {
                jsonObject.put("total_pay_order_amount", total_pay_order_amount);
            }
            if (total_pay_order_nums != null) {
                jsonObject.put("total_pay_order_nums", total_pay_order_nums);
            }
            if (total_pay_order_sprice != null) {
                jsonObject.put("total_pay_order_sprice", total_pay_order_sprice);
            }
            if (upgrade_order_amount != null) {
                jsonObject.put("upgrade_order_amount", upgrade_order_amount);
            }
            if (user != null) {
                jsonObject.put("user", user.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Each non-null field replaces the current one. Example: this holds total_pay_order "4", and
     * obj was parsed from a response without that key, so obj has ""; the check passes and
     * total_pay_order becomes "". The user object is shared by reference.
     */
    public UserUcenterData update(UserUcenterData obj){
        if (obj.total_cancel_order != null) {
            total_cancel_order = obj.total_cancel_order;
        }
        if (obj.total_deliver_order != null) {
            total_deliver_order = obj.total_deliver_order;
        }
        if (obj.total_no_pay_order != null) {
            total_no_pay_order = obj.total_no_pay_order;
        }
        if (obj.total_pay_order != null) {
            total_pay_order = obj.total_pay_order;
        }
        if (obj.total_pay_order_amount != null) {
            total_pay_order_amount = obj.total_pay_order_amount;
        }
        if (obj.total_pay_order_nums != null) {
            total_pay_order_nums = obj.total_pay_order_nums;
        }
        if (obj.total_pay_order_sprice != null) {
            total_pay_order_sprice = obj.total_pay_order_sprice;
        }
        if (obj.upgrade_order_amount != null) {
            upgrade_order_amount = obj.upgrade_order_amount;
        }
        if (obj.user != null) {
            user = obj.user;
        }
        return this;
    }

};
