/*
 * Converts a trend listing between org.json objects and fields: a list of TrendTable entries, a
 * PageInfoData and a UserTable. fromJson appends parsed entries to the current list and builds the
 * two nested objects, toJson writes them back under the same keys, and update copies over the
 * non-null fields of another instance. getInstance returns one shared, lazily created instance.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.TrendTable;
import com.alrono.api.table.UserTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendListsData extends BaseEntity {

    public static TrendListsData instance = null;

    public static TrendListsData getInstance() {
        if (instance == null) {
            instance = new TrendListsData();
        }
        return instance;
    }

    public ArrayList<TrendTable> list = new ArrayList<>();
    public PageInfoData pageInfo;
    public UserTable user;

    public TrendListsData() {
    }

    public TrendListsData(String data){
        fromJson(data);
    }

    public TrendListsData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public TrendListsData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // Parsing appends without clearing, so reading two responses into the same
                // instance yields the entries of both. A non-object element throws, ending the
                // loop at that index while keeping earlier entries.
                for (int i=0;i < listArray.length();i++) {
                    JSONObject subItemObject = listArray.getJSONObject(i);
                    TrendTable subItem = new TrendTable();
                    subItem.fromJson(subItemObject);
                    this.list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
        // A UserTable is constructed even when "user" is absent, being passed null, so toJson's
        // null check on user only matters for objects not filled by fromJson.
        this.user = new UserTable(jsonObject.optJSONObject("user"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                TrendTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            jsonObject.put("list", itemJSONArray);
            if (pageInfo != null) {
                jsonObject.put("pageInfo", pageInfo.toJson());
            }
            if (user != null) {
                jsonObject.put("user", user.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Replaces each field with obj's value when that value is non-null; the list is taken by
     * reference, so later changes through either object are visible in both.
     */
    public TrendListsData update(TrendListsData obj){
        if (obj.list != null) {
            list = obj.list;
        }
        if (obj.pageInfo != null) {
            pageInfo = obj.pageInfo;
        }
        if (obj.user != null) {
            user = obj.user;
        }
        return this;
    }

};
