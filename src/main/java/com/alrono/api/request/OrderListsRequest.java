/*
 * Groups the keywords, pageParams and status of an order list query. fromJson fills all three from
 * a JSON object, toJson emits only the non-null ones with pageParams nested through its own
 * toJson, and update merges non-null fields from another request.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListsRequest extends BaseEntity{

	public static OrderListsRequest instance = null;

	public static OrderListsRequest getInstance() {
		if(instance == null) {
			instance = new OrderListsRequest();
		}
		return instance;
	}

	public String keywords;       
	public PageParamsData pageParams;       
	public String status;       
	public OrderListsRequest() {
	}
	public OrderListsRequest(JSONObject obj){
		fromJson(obj);
	}
	public OrderListsRequest(String obj){
		fromJson(obj);
	}
	@Override
	public OrderListsRequest fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		if (jsonObject.optString("keywords") != null) {
			keywords = jsonObject.optString("keywords");
		}
		// A new PageParamsData is built on every parse, even when the key is absent and
		// optJSONObject passes null. pageParams is therefore replaced, not merged.
		pageParams = new PageParamsData(jsonObject.optJSONObject("pageParams"));
		if (jsonObject.optString("status") != null) {
			status = jsonObject.optString("status");
		}
        return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if(keywords!= null){
				result.put("keywords", keywords);
			}
			if(pageParams!= null){
				result.put("pageParams", pageParams.toJson());
			}
			if(status!= null){
				result.put("status", status);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		}
		return result;
	}

	public OrderListsRequest update(OrderListsRequest obj) {
				if(obj.keywords != null){
					this.keywords = obj.keywords;
				}
				// Takes the other request's PageParamsData object itself, not a copy.
				if(obj.pageParams != null){
					this.pageParams = obj.pageParams;
				}
				if(obj.status != null){
					this.status = obj.status;
				}
		return this;
	}
}
