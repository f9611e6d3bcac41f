/*
 * Holds the response of a payment request: two nested result objects, ali_pay_result and
 * wx_pay_result, and a pays string. fromJson fills the fields from a JSON object. toJson writes
 * back only the non-null fields. update merges another instance in field by field. getInstance
 * hands out one shared copy, created lazily.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

// 支付请求接口返回数据
public class OrderPayData extends BaseEntity {
    /**
     * Shared copy returned by getInstance; being public, it can be replaced or set back to null,
     * after which the next getInstance call builds a new one.
     */
    public static OrderPayData instance = null;
    public Ali_pay_resultData ali_pay_result;
    public String pays;
    public Wx_pay_resultData wx_pay_result;

	// 获取单例
	public static OrderPayData getInstance() {
		if (instance == null) {
		    instance = new OrderPayData();
		}
		return instance;
	}

    public OrderPayData() {
    }

    public OrderPayData(String response) {
        fromJson(response);
    }

    public OrderPayData(JSONObject json) {
        fromJson(json);
    }

    @Override
    public OrderPayData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            // optJSONObject gives null for an absent key, yet a nested object is still
            // constructed, so ali_pay_result (and wx_pay_result below) is non-null after any parse
            // of a non-null object.
            this.ali_pay_result = new Ali_pay_resultData(json.optJSONObject("ali_pay_result"));
            // optString returns an empty string rather than null for a missing key, so this test
            // always passes and pays becomes "" when the key is absent.
            if (json.optString("pays") != null) {
                this.pays = json.optString("pays");
            }
            this.wx_pay_result = new Wx_pay_resultData(json.optJSONObject("wx_pay_result"));
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.ali_pay_result != null) {
                jsonObj.put("ali_pay_result", this.ali_pay_result.toJson());
            }
            if (this.pays != null) {
                jsonObj.put("pays", this.pays);
            }
            if (this.wx_pay_result != null) {
                jsonObj.put("wx_pay_result", this.wx_pay_result.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Copies each non-null field of data by reference, so both instances then share the nested
     * objects; data itself must not be null. A parsed instance has all three fields non-null, so
     * merging one in replaces all of them.
     */
    public OrderPayData update(OrderPayData data) {
        if (data.ali_pay_result != null) {
            this.ali_pay_result = data.ali_pay_result;
        }
        if (data.pays != null) {
            this.pays = data.pays;
        }
        if (data.wx_pay_result != null) {
            this.wx_pay_result = data.wx_pay_result;
        }
        return this;
    }
}
