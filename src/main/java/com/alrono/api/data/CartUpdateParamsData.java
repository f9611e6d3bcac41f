/*
 * Holds six string parameters for a cart update and converts them to and from flat JSON keys of
 * the same names. It also has a lazily created shared instance.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartUpdateParamsData extends BaseEntity {
	public static CartUpdateParamsData instance;
	public String id;
	public String item_id;
	public String nums;
	public String remark;
	public String sku_id;
	public String topic_id;

	public static CartUpdateParamsData getInstance(){
		if(instance == null) instance = new CartUpdateParamsData();
		return instance;
	}

	public CartUpdateParamsData() {}

	public CartUpdateParamsData(JSONObject json) {
		fromJson(json);
	}

	public CartUpdateParamsData(String json) {
		fromJson(json);
	}

	@Override
	public CartUpdateParamsData fromJson(JSONObject json) {
		if (json==null) return null;
		// Each key absent from the input yields an empty string from optString. After parsing,
		// every field is therefore non-null, and update will copy all six.
		if (json.optString("id") != null) id=json.optString("id");
		if (json.optString("item_id") != null) item_id=json.optString("item_id");
		if (json.optString("nums") != null) nums=json.optString("nums");
		if (json.optString("remark") != null) remark=json.optString("remark");
		if (json.optString("sku_id") != null) sku_id=json.optString("sku_id");
		if (json.optString("topic_id") != null) topic_id=json.optString("topic_id");

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// Null fields are left out of the object, so an unparsed instance serialises to {}.
			if (id!=null) json.put("id", id);
			if (item_id!=null) json.put("item_id", item_id);
			if (nums!=null) json.put("nums", nums);
			if (remark!=null) json.put("remark", remark);
			if (sku_id!=null) json.put("sku_id", sku_id);
			if (topic_id!=null) json.put("topic_id", topic_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Merges by overwriting only where obj's field is non-null, and obj itself must not be null.
	 * Example: an obj with just nums set changes only nums.
	 */
	public CartUpdateParamsData update(CartUpdateParamsData obj) {
		if (obj.id!=null) id = obj.id;
		if (obj.item_id!=null) item_id = obj.item_id;
		if (obj.nums!=null) nums = obj.nums;
		if (obj.remark!=null) remark = obj.remark;
		if (obj.sku_id!=null) sku_id = obj.sku_id;
		if (obj.topic_id!=null) topic_id = obj.topic_id;
		return this;
	}
}
