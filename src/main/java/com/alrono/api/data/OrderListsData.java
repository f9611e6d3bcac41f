/*
 * Carries one page of orders as OrderTable rows plus paging info; fromJson appends parsed rows and
 * replaces pageInfo, toJson writes both keys, and update takes another instance's list and
 * pageInfo by reference. getInstance shares one lazily created object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.OrderTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListsData extends BaseEntity {

	public ArrayList<OrderTable> list = new ArrayList<OrderTable>();

	public PageInfoData pageInfo;

	// ----------------------------------------
	public static OrderListsData instance;

	public static OrderListsData getInstance() {
		if (instance == null) {
			instance = new OrderListsData();
		}
		return instance;
	}

	public OrderListsData() {
	}

	public OrderListsData(String str) {
		fromJson(str);
	}

	public OrderListsData(JSONObject obj) {
		fromJson(obj);
	}

	// 更新需要更新的信息字段
	public OrderListsData update(OrderListsData obj) {
		if (null != obj.list) {
			this.list = obj.list;
		}
		if (null != obj.pageInfo) {
			this.pageInfo = obj.pageInfo;
		}

		return this;
	}

	@Override
	public OrderListsData fromJson(JSONObject data) {
		// On null input the method returns null and the fields keep their previous contents.
		if (data == null) {
			return null;
		}
		try {
			JSONArray arrayList = data.optJSONArray("list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					JSONObject obj = arrayList.getJSONObject(i);
					// Rows are appended rather than replacing list, so reusing an instance for the
					// next page keeps earlier orders ahead of the new ones.
					OrderTable entity = new OrderTable();
					entity.fromJson(obj);
					this.list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Rebuilt on every parse, so the latest response's paging info replaces any earlier one.
		this.pageInfo = new PageInfoData(data.optJSONObject("pageInfo"));

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.list.size(); i++) {
				OrderTable entity = this.list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			object.put("list", jsonArray);
			if (null != this.pageInfo) {
				object.put("pageInfo", this.pageInfo.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
