/*
 * Holds one page of Score_logTable entries plus paging info and maps them to and from JSON.
 * fromJson appends each parsed entry to list and replaces pageInfo, toJson always writes list and
 * writes pageInfo only when set, and update adopts another object's list and pageInfo by
 * reference. getInstance returns a lazily created shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.Score_logTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Score_logListsData extends BaseEntity {

	public static Score_logListsData instance;

	/**
	 * 数据列表
	 */
	public ArrayList<Score_logTable> list = new ArrayList<Score_logTable>();
	/**
	 * 保存页面信息
	 */
	public PageInfoData pageInfo;
	public static Score_logListsData getInstance() {
		if (instance == null)
			instance = new Score_logListsData();
		return instance;
	}
	public Score_logListsData(){
	}

	public Score_logListsData(String data) {
		fromJson(data);
	}

	public Score_logListsData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	@Override
	public Score_logListsData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		// An element that is not a JSON object throws inside the loop; entries read before it stay
		// in list, the rest are dropped, and pageInfo is still read.
		try{
			JSONArray listArray = jsonObject.optJSONArray("list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject subItemObject = listArray.getJSONObject(i);
					Score_logTable subItem = new Score_logTable();
					subItem.fromJson(subItemObject);
					list.add(subItem);
				}
			}
		}catch (JSONException e) {
		e.printStackTrace();
		}
		pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				Score_logTable itemData = list.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			jsonObject.put("list", itemJSONArray);
			if (pageInfo != null)
				jsonObject.put("pageInfo", pageInfo.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Because list starts as an empty ArrayList, it is replaced here even when obj holds no
	 * entries, unless obj.list was set to null; afterwards both objects share it.
	 */
	public Score_logListsData update(Score_logListsData obj) {
		if (obj.list != null)
			this.list = obj.list;
		if (obj.pageInfo != null)
			this.pageInfo = obj.pageInfo;

		return this;
	}
}
