/*
 * Holds one page of ItemTable entries with paging info and converts it to and from JSON. fromJson
 * appends parsed entries and replaces pageInfo, toJson serializes each entry through its own
 * toJson, and update takes another object's list and pageInfo by reference. getInstance returns a
 * lazily created shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.ItemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic_itemImg_info_listData extends BaseEntity {

	public static Topic_itemImg_info_listData instance;

	/**
	 * 数据列表
	 */
	public ArrayList<ItemTable> list = new ArrayList<ItemTable>();
	/**
	 * 保存页面信息
	 */
	public PageInfoData pageInfo;
	public static Topic_itemImg_info_listData getInstance() {
		if (instance == null)
			instance = new Topic_itemImg_info_listData();
		return instance;
	}
	public Topic_itemImg_info_listData(){
	}

	public Topic_itemImg_info_listData(String data) {
		fromJson(data);
	}

	public Topic_itemImg_info_listData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	@Override
	public Topic_itemImg_info_listData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		try{
			JSONArray listArray = jsonObject.optJSONArray("list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject subItemObject = listArray.getJSONObject(i);
					ItemTable subItem = new ItemTable();
					subItem.fromJson(subItemObject);
					list.add(subItem);
				}
			}
		}catch (JSONException e) {
		e.printStackTrace();
		}
		// Runs even if the list step failed, and always leaves pageInfo non-null, so toJson
		// includes it after any fromJson call given a non-null object.
		pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				ItemTable itemData = list.get(i);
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
	 * After this both objects point at the same ArrayList, so entries added through one show in
	 * the other.
	 */
	public Topic_itemImg_info_listData update(Topic_itemImg_info_listData obj) {
		if (obj.list != null)
			this.list = obj.list;
		if (obj.pageInfo != null)
			this.pageInfo = obj.pageInfo;

		return this;
	}
}
