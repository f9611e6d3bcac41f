/*
 * Carries five string values mapped one-to-one to JSON keys of the same names. fromJson sets them
 * from an object, toJson writes back only those that are non-null, and update overwrites fields
 * with the non-null ones of another instance. getInstance returns one shared copy, created on
 * first use. Values stay strings throughout, so any arithmetic on them needs parsing by the
 * caller.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_commIndexData extends BaseEntity {
    public static Order_commIndexData instance = null;
    public String coins;
    public String order_comm_finish;
    public String order_comm_wait;
    public String total_comm;
    public String wait_comm;

	// 获取单例
	public static Order_commIndexData getInstance() {
		// Lazily creates the shared instance; because the field is public, setting it to null
		// makes the next call create a fresh one.
		if (instance == null) {
		    instance = new Order_commIndexData();
		}
		return instance;
	}

    public Order_commIndexData() {
    }

    public Order_commIndexData(String response) {
        // The value returned by fromJson is ignored here, so the constructed object is kept
        // whatever that call returns.
        fromJson(response);
    }

    public Order_commIndexData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public Order_commIndexData fromJson(JSONObject json) {
        // A null object leaves every field untouched and returns null instead of this, so callers
        // chaining on the return value must check for null.
        if (json == null) {
            return null;
        } else {
            // optString returns "" when a key is missing and a number's text when the value is
            // numeric, so after parsing every field is non-null; for example, a value of 12
            // arrives as "12".
            if (json.optString("coins") != null) {
                this.coins = json.optString("coins");
            }
            if (json.optString("order_comm_finish") != null) {
                this.order_comm_finish = json.optString("order_comm_finish");
            }
            if (json.optString("order_comm_wait") != null) {
                this.order_comm_wait = json.optString("order_comm_wait");
            }
            if (json.optString("total_comm") != null) {
                this.total_comm = json.optString("total_comm");
            }
            if (json.optString("wait_comm") != null) {
                this.wait_comm = json.optString("wait_comm");
            }
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null fields are skipped, so a field appears in the output only once it has been
            // parsed or assigned.
            if (this.coins != null) {
                jsonObj.put("coins", this.coins);
            }
            if (this.order_comm_finish != null) {
                jsonObj.put("order_comm_finish", this.order_comm_finish);
            }
            if (this.order_comm_wait != null) {
                jsonObj.put("order_comm_wait", this.order_comm_wait);
            }
            if (this.total_comm != null) {
                jsonObj.put("total_comm", this.total_comm);
            }
            if (this.wait_comm != null) {
                jsonObj.put("wait_comm", this.wait_comm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Because parsing turns missing keys into "", merging a freshly parsed instance replaces every
     * field: with coins "5" here and a source parsed from {}, coins ends as "".
     */
    public Order_commIndexData update(Order_commIndexData data) {
        if (data.coins != null) {
            this.coins = data.coins;
        }
        if (data.order_comm_finish != null) {
            this.order_comm_finish = data.order_comm_finish;
        }
        if (data.order_comm_wait != null) {
            this.order_comm_wait = data.order_comm_wait;
        }
        if (data.total_comm != null) {
            this.total_comm = data.total_comm;
        }
        if (data.wait_comm != null) {
            this.wait_comm = data.wait_comm;
        }
        return this;
    }
}
