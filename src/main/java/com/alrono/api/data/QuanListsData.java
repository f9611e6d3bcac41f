/*
 * Holds one page of QuanTable rows together with paging info and a list of navigation tabs, and
 * converts them to and from JSON. fromJson appends parsed rows and tabs to the two lists and
 * replaces pageInfo; toJson serializes each element through its own toJson; update adopts another
 * object's lists and pageInfo by reference. getInstance returns a lazily created shared object.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.QuanTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanListsData extends BaseEntity {

	public static QuanListsData instance;

	/**
	 * 数据列表
	 */
	public ArrayList<QuanTable> list = new ArrayList<QuanTable>();
	/**
	 * 保存页面信息
	 */
	public PageInfoData pageInfo;
	/**
	 * 顶部导航
	 */
	public ArrayList<Tab_itemData> tab_list = new ArrayList<Tab_itemData>();
	public static QuanListsData getInstance() {
		if (instance == null)
			instance = new QuanListsData();
		return instance;
	}
	public QuanListsData(){
	}

	public QuanListsData(String data) {
		fromJson(data);
	}

	public QuanListsData(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	@Override
	public QuanListsData fromJson(JSONObject jsonObject) {
		if (jsonObject == null)  return null;
		// Each element is read with getJSONObject, which throws for an entry that is not an
		// object; the catch then skips the rest of list, keeps the rows already added, and parsing
		// still goes on to pageInfo and tab_list. Rows are appended, so reparsing into the same
		// object repeats them.
		try{
			JSONArray listArray = jsonObject.optJSONArray("list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject subItemObject = listArray.getJSONObject(i);
					QuanTable subItem = new QuanTable();
					subItem.fromJson(subItemObject);
					list.add(subItem);
				}
			}
		}catch (JSONException e) {
		e.printStackTrace();
		}
		// A new PageInfoData is made even when pageInfo is absent, in which case its constructor
		// receives null.
		pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
		try{
			JSONArray listArray = jsonObject.optJSONArray("tab_list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject subItemObject = listArray.getJSONObject(i);
					Tab_itemData subItem = new Tab_itemData();
					subItem.fromJson(subItemObject);
					tab_list.add(subItem);
				}
			}
		}catch (JSONException e) {
		e.printStackTrace();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				QuanTable itemData = list.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			jsonObject.put("list", itemJSONArray);
			if (pageInfo != null)
				jsonObject.put("pageInfo", pageInfo.toJson());
			JSONArray itemJSONArray1 = new JSONArray();
			for (int i = 0; i < tab_list.size(); i++) {
				Tab_itemData itemData = tab_list.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray1.put(itemJSONObject);
			}
			jsonObject.put("tab_list", itemJSONArray1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public QuanListsData update(QuanListsData obj) {
		if (obj.list != null)
			this.list = obj.list;
		if (obj.pageInfo != null)
			this.pageInfo = obj.pageInfo;
		if (obj.tab_list != null)
			this.tab_list = obj.tab_list;

		return this;
	}
}
