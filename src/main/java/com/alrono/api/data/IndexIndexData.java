/*
 * Carries the index page payload: ad, item and topic lists, brand categories, paging info and
 * three strings for the selected type, member level title and upgrade order amount. fromJson reads
 * each key in declaration order from a JSONObject, toJson emits the same keys, and update
 * overwrites fields with another instance's non-null values. The object from getInstance is
 * shared, and since fromJson only appends to the four lists, reparsing into it duplicates entries.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.Ad_appTable;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexIndexData extends BaseEntity {

	public ArrayList<Ad_appTable> ad_list = new ArrayList<Ad_appTable>();// 广播

	public String current_type;// 选中的类型

	public ArrayList<ItemTable> item_list = new ArrayList<ItemTable>();// 商品列表

	public String level_title;// 会员类型标题

	public ArrayList<TopicTable> list = new ArrayList<TopicTable>();// 主题列表

	public PageInfoData pageInfo;

	public ArrayList<Index_type_listData> type_list = new ArrayList<Index_type_listData>();// 品牌类目

	public String upgrade_order_amount;// 升级会员订单的总金额

	// ----------------------------------------
	public static IndexIndexData instance;

	/**
	 * Lazily builds a single shared instance on first use; later calls return that same object,
	 * including any lists already filled.
	 */
	public static IndexIndexData getInstance() {
		if (instance == null) {
			instance = new IndexIndexData();
		}
		return instance;
	}

	public IndexIndexData() {
	}

	public IndexIndexData(String str) {
		fromJson(str);
	}

	public IndexIndexData(JSONObject obj) {
		fromJson(obj);
	}

	// 更新需要更新的信息字段
	public IndexIndexData update(IndexIndexData obj) {
		// The list fields start as empty lists, so unless a caller set one to null on obj, all
		// four are replaced here, even by empty ones, and both objects then share the same
		// ArrayList instances.
		if (null != obj.ad_list) {
			this.ad_list = obj.ad_list;
		}
		if (null != obj.current_type) {
			this.current_type = obj.current_type;
		}
		if (null != obj.item_list) {
			this.item_list = obj.item_list;
		}
		if (null != obj.level_title) {
			this.level_title = obj.level_title;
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
		if (null != obj.upgrade_order_amount) {
			this.upgrade_order_amount = obj.upgrade_order_amount;
		}

		return this;
	}

	@Override
	public IndexIndexData fromJson(JSONObject data) {
		// Returns null for null input with no fields changed; the JSONObject constructor discards
		// that result and keeps an empty object.
		if (data == null) {
			return null;
		}
		try {
			// Each list is parsed in its own try block, so a non-object element in ad_list stops
			// only that list at the bad index; entries before it are kept and the remaining keys
			// are still read.
			JSONArray arrayList = data.optJSONArray("ad_list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					JSONObject obj = arrayList.getJSONObject(i);
					Ad_appTable entity = new Ad_appTable();
					entity.fromJson(obj);
					this.ad_list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Because optString gives an empty string for a missing key, current_type, level_title and
		// upgrade_order_amount are overwritten on every parse, turning absent values into empty
		// strings.
		if (null != data.optString("current_type")) {
			this.current_type = data.optString("current_type");
		}

		try {
			JSONArray arrayList = data.optJSONArray("item_list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					JSONObject obj = arrayList.getJSONObject(i);
					ItemTable entity = new ItemTable();
					entity.fromJson(obj);
					this.item_list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (null != data.optString("level_title")) {
			this.level_title = data.optString("level_title");
		}

		try {
			JSONArray arrayList = data.optJSONArray("list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					JSONObject obj = arrayList.getJSONObject(i);
					TopicTable entity = new TopicTable();
					entity.fromJson(obj);
					this.list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// pageInfo is rebuilt on every parse from optJSONObject, which is null when the key is
		// absent.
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

		if (null != data.optString("upgrade_order_amount")) {
			this.upgrade_order_amount = data.optString("upgrade_order_amount");
		}

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			// Lists are written even when empty, so the output carries ad_list, item_list, list
			// and type_list keys, while null strings and a null pageInfo are omitted.
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.ad_list.size(); i++) {
				Ad_appTable entity = this.ad_list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			object.put("ad_list", jsonArray);
			if (null != this.current_type) {
				object.put("current_type", this.current_type);
			}
			jsonArray = new JSONArray();
			for (int i = 0; i < this.item_list.size(); i++) {
				ItemTable entity = this.item_list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			object.put("item_list", jsonArray);
			if (null != this.level_title) {
				object.put("level_title", this.level_title);
			}
			jsonArray = new JSONArray();
			for (int i = 0; i < this.list.size(); i++) {
				TopicTable entity = this.list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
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
			if (null != this.upgrade_order_amount) {
				object.put("upgrade_order_amount", this.upgrade_order_amount);
			}
		} catch (JSONException e) {
			// A JSONException leaves the object holding only the keys put before the failure, and
			// that partial object is still returned.
			e.printStackTrace();
		}
		return object;
	}
}
