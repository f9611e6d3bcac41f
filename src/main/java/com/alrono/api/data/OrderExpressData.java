/*
 * Pairs an ExpressTable with its waybill number; fromJson and toJson map both through a
 * JSONObject, and update copies non-null fields by reference.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.ExpressTable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderExpressData extends BaseEntity {

	public ExpressTable express;

	public String express_sn;// 运单号

	// ----------------------------------------
	public static OrderExpressData instance;

	public static OrderExpressData getInstance() {
		if (instance == null) {
			instance = new OrderExpressData();
		}
		return instance;
	}

	public OrderExpressData() {
	}

	public OrderExpressData(JSONObject obj) {
		fromJson(obj);
	}

	public OrderExpressData(String str) {
		fromJson(str);
	}

	// 更新需要更新的信息字段
	public OrderExpressData update(OrderExpressData obj) {
		if (null != obj.express) {
			this.express = obj.express;
		}
		if (null != obj.express_sn) {
			this.express_sn = obj.express_sn;
		}

		return this;
	}

	@Override
	public OrderExpressData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		// A new ExpressTable is built on every parse, even when optJSONObject returns null, so
		// after fromJson express is not null and toJson writes the express key.
		this.express = new ExpressTable(data.optJSONObject("express"));
		// A missing express_sn becomes an empty string, since optString returns one for an absent
		// key.
		if (null != data.optString("express_sn")) {
			this.express_sn = data.optString("express_sn");
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			if (null != this.express) {
				object.put("express", this.express.toJson());
			}
			if (null != this.express_sn) {
				object.put("express_sn", this.express_sn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
