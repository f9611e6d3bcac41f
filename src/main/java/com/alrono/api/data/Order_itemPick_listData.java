/*
 * Holds one page of order-item rows together with the paging information that came with it.
 * fromJson appends each element of the "list" array as an Order_itemTable and builds a
 * PageInfoData from "pageInfo". toJson writes both back, and update replaces them with another
 * instance's values. getInstance shares one instance, created on first use.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.Order_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 接货列表信息
public class Order_itemPick_listData extends BaseEntity {
    public static Order_itemPick_listData instance = null;
    public ArrayList<Order_itemTable> list;
    public PageInfoData pageInfo;

	// 获取单例
	public static Order_itemPick_listData getInstance() {
		if (instance == null) {
		    instance = new Order_itemPick_listData();
		}
		return instance;
	}

    public Order_itemPick_listData() {
        // The list is created here because fromJson appends to it and toJson reads its size; the
        // other constructors create it before calling fromJson for the same reason.
        this.list = new ArrayList<>();
    }

    public Order_itemPick_listData(String response) {
        this.list = new ArrayList<>();
        fromJson(response);
    }

    public Order_itemPick_listData(JSONObject json) {
        this.list = new ArrayList<>();
        fromJson(json);
    }

    @Override
    public Order_itemPick_listData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            try {
                // Rows are appended, never cleared, so a second fromJson call on the same instance
                // adds to the rows already held. A non-object element throws inside getJSONObject,
                // and rows after it are skipped.
                JSONArray listArray = json.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject subObject = listArray.getJSONObject(i);
                        Order_itemTable subItem = new Order_itemTable();
                        subItem.fromJson(subObject);
                        this.list.add(subItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // PageInfoData's fromJson returns early on null, so a missing pageInfo key gives an
            // object whose page, perPage and totalPage all stay null.
            this.pageInfo = new PageInfoData(json.optJSONObject("pageInfo"));
            return this;
        }
    }

    @Override
    public JSONObject toJson() {
        int i;
        JSONObject jsonObj = new JSONObject();
        // list is always written, as [] when empty; pageInfo is left out only when it is null.
        JSONArray listArray = new JSONArray();
        for (i = 0; i < this.list.size(); i++) {
            Order_itemTable item = this.list.get(i);
            listArray.put(item.toJson());
        }
        try {
            jsonObj.put("list", listArray);
            if (this.pageInfo != null) {
                jsonObj.put("pageInfo", this.pageInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public Order_itemPick_listData update(Order_itemPick_listData data) {
        // data.list is non-null for instances built by these constructors, so update swaps in
        // data's list object, sharing it rather than adding its rows to this one.
        if (data.list != null) {
            this.list = data.list;
        }
        if (data.pageInfo != null) {
            this.pageInfo = data.pageInfo;
        }
        return this;
    }
}
