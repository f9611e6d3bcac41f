/*
 * Describes one pay option as five strings under JSON keys of the same names.
 * OrderTransaction_detailData builds one per element of its pay_list array, using the no-argument
 * constructor and then fromJson. toJson writes back the non-null fields, update merges another
 * instance's non-null fields, and getInstance returns one shared copy, created lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

// 支付方式
public class Pay_list_itemData extends BaseEntity {
    public static Pay_list_itemData instance = null;
    public String code;
    public String icon;
    public String pays_type;
    public String tip;
    public String title;

	// 获取单例
	public static Pay_list_itemData getInstance() {
		// One lazily created copy shared by callers; it is separate from the items
		// OrderTransaction_detailData creates with new.
		if (instance == null) {
		    instance = new Pay_list_itemData();
		}
		return instance;
	}

    public Pay_list_itemData() {
    }

    public Pay_list_itemData(String response) {
        fromJson(response);
    }

    public Pay_list_itemData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public Pay_list_itemData fromJson(JSONObject json) {
        // Returns null for a null object, leaving the fields unchanged; the constructors ignore
        // this return value.
        if (json == null) {
            return null;
        } else {
            // optString never returns null here: an absent key gives "" and a numeric value gives
            // its text, so pays_type 1 becomes "1".
            if (json.optString("code") != null) {
                this.code = json.optString("code");
            }
            if (json.optString("icon") != null) {
                this.icon = json.optString("icon");
            }
            if (json.optString("pays_type") != null) {
                this.pays_type = json.optString("pays_type");
            }
            if (json.optString("tip") != null) {
                this.tip = json.optString("tip");
            }
            if (json.optString("title") != null) {
                this.title = json.optString("title");
            }
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Fields that are still null are left out, so an instance that was never parsed
            // serialises to {}.
            if (this.code != null) {
                jsonObj.put("code", this.code);
            }
            if (this.icon != null) {
                jsonObj.put("icon", this.icon);
            }
            if (this.pays_type != null) {
                jsonObj.put("pays_type", this.pays_type);
            }
            if (this.tip != null) {
                jsonObj.put("tip", this.tip);
            }
            if (this.title != null) {
                jsonObj.put("title", this.title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Overwrites each field for which data has a non-null value; data must not be null. Since
     * parsing sets every field, merging a parsed item replaces all five, with "" where the source
     * lacked a key.
     */
    public Pay_list_itemData update(Pay_list_itemData data) {
        if (data.code != null) {
            this.code = data.code;
        }
        if (data.icon != null) {
            this.icon = data.icon;
        }
        if (data.pays_type != null) {
            this.pays_type = data.pays_type;
        }
        if (data.tip != null) {
            this.tip = data.tip;
        }
        if (data.title != null) {
            this.title = data.title;
        }
        return this;
    }
}
