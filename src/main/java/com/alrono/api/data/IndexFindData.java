/*
 * Holds one page of find results: a selected type, TrendTable rows, paging info and
 * Index_type_listData categories. fromJson fills it from a JSONObject, toJson writes the same keys
 * back, and update copies another instance's non-null fields by reference. getInstance hands out
 * one shared object, and because fromJson appends to the lists, parsing twice into that object
 * accumulates rows.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.TrendTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFindData extends BaseEntity {

	public String current_type;// 选中的类型

	public ArrayList<TrendTable> list = new ArrayList<TrendTable>();

	public PageInfoData pageInfo;

	public ArrayList<Index_type_listData> type_list = new ArrayList<Index_type_listData>();// 品牌类目

	// ----------------------------------------
	public static IndexFindData instance;

	public static IndexFindData getInstance() {
		if (instance == null) {
			instance = new IndexFindData();
		}
		return instance;
	}

	public IndexFindData() {
	}

	public IndexFindData(String str) {
		fromJson(str);
	}

	public IndexFindData(JSONObject obj) {
		fromJson(obj);
	}

	// 更新需要更新的信息字段
	public IndexFindData update(IndexFindData obj) {
		// After this, the lists and pageInfo are shared by reference with obj; a null obj throws
		// NullPointerException.
		if (null != obj.current_type) {
			this.current_type = obj.current_type;
		}
		if (null != obj.list) {
			this.list = obj.list;
		}
		if (null != obj.pageInfo) {
			this.pageInfo = obj.pageInfo;
		}
		if (null != obj.type_list) {
			this.type_list = obj.type_list;
		}

		return this;
	}

	@Override
	public IndexFindData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		// optString returns an empty string for an absent key, so current_type is always assigned
		// here and is never left null.
		if (null != data.optString("current_type")) {
			this.current_type = data.optString("current_type");
		}
		try {
			JSONArray arrayList = data.optJSONArray("list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					// getJSONObject throws on a non-object element; the catch is outside the loop,
					// so earlier rows stay, later ones are skipped, and parsing continues with
					// pageInfo.
					JSONObject obj = arrayList.getJSONObject(i);
					TrendTable entity = new TrendTable();
					entity.fromJson(obj);
					this.list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Replaced on every parse, even when optJSONObject returns null for a missing key.
		this.pageInfo = new PageInfoData(data.optJSONObject("pageInfo"));

		try {
			JSONArray arrayList = data.optJSONArray("type_list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					JSONObject obj = arrayList.getJSONObject(i);
					Index_type_listData entity = new Index_type_listData();
					entity.fromJson(obj);
					this.type_list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			if (null != this.current_type) {
				object.put("current_type", this.current_type);
			}
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.list.size(); i++) {
				TrendTable entity = this.list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			// Array keys are written even when there are no rows, as empty arrays; null strings
			// and a null pageInfo are left out.
			object.put("list", jsonArray);
			if (null != this.pageInfo) {
				object.put("pageInfo", this.pageInfo.toJson());
			}
			jsonArray = new JSONArray();
			for (int i = 0; i < this.type_list.size(); i++) {
				Index_type_listData entity = this.type_list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			object.put("type_list", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
