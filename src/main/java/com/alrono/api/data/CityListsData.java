/*
 * Maps a list of CityTable entries plus page info between JSON and fields. fromJson delegates each
 * array element to CityTable, and toJson collects their output into a fresh array.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.CityTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListsData extends BaseEntity {
	public static CityListsData instance;
	public ArrayList<CityTable> list = new ArrayList<>();
	public PageInfoData pageInfo;

	public CityListsData() {}

	public static CityListsData getInstance(){
		if(instance == null) instance = new CityListsData();
		return instance;
	}

	public CityListsData(JSONObject json) {
		fromJson(json);
	}

	public CityListsData(String json) {
		fromJson(json);
	}

	@Override
	public CityListsData fromJson(JSONObject json) {
		if (json==null) return null;
		try {
			JSONObject cityTableJo;
			// Entries are appended to the current list, so parsing twice into one object
			// duplicates cities. A non-object element stops the loop, and prior entries are kept.
			JSONArray cityTableJa = json.optJSONArray("list");
			if(cityTableJa != null) {
				for(int i = 0; i < cityTableJa.length(); i++) {
					cityTableJo = cityTableJa.getJSONObject(i);
					CityTable cityTable = new CityTable();
					cityTable.fromJson(cityTableJo);
					list.add(cityTable);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// pageInfo is always set, because the constructor receives null when the key is missing.
		pageInfo = new PageInfoData(json.optJSONObject("pageInfo"));

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			CityTable cityTable;
			JSONObject cityTableJo;
			JSONArray cityTableJa = new JSONArray();
			for(int i = 0; i < list.size(); i++) {
				cityTable = list.get(i);
				cityTableJo = cityTable.toJson();
				cityTableJa.put(cityTableJo);
			}
			json.put("list", cityTableJa);
			if (pageInfo!=null) json.put("pageInfo", pageInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Takes obj's list and pageInfo by reference when they are non-null, so later changes show in
	 * both objects.
	 */
	public CityListsData update(CityListsData obj) {
		if (obj.list!=null) list = obj.list;
		if (obj.pageInfo!=null) pageInfo = obj.pageInfo;
		return this;
	}
}
