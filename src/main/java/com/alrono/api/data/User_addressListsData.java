/*
 * Converts an address listing between org.json objects and fields: a list of User_addressTable
 * entries and a PageInfoData. fromJson appends parsed entries to the current list and builds the
 * page info, toJson writes both back under "list" and "pageInfo", and update copies over the
 * non-null fields of another instance. getInstance returns one shared instance created on first
 * use.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.User_addressTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_addressListsData extends BaseEntity {

    public static User_addressListsData instance = null;

    public static User_addressListsData getInstance() {
        if (instance == null) {
            instance = new User_addressListsData();
        }
        return instance;
    }

    public ArrayList<User_addressTable> list = new ArrayList<>();
    public PageInfoData pageInfo;

    public User_addressListsData() {
    }

    public User_addressListsData(String data){
        fromJson(data);
    }

    public User_addressListsData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public User_addressListsData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // New entries are added after any already present, so reusing an instance across
                // responses mixes their addresses. A non-object element throws and stops the loop,
                // keeping earlier entries.
                for (int i=0;i < listArray.length();i++) {
                    JSONObject subItemObject = listArray.getJSONObject(i);
                    User_addressTable subItem = new User_addressTable();
                    subItem.fromJson(subItemObject);
                    this.list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so page info is read even when list parsing failed part way.
        this.pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                User_addressTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            // The array is written in every case, as [] when the list is empty.
            jsonObject.put("list", itemJSONArray);
            if (pageInfo != null) {
                jsonObject.put("pageInfo", pageInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The list is replaced by obj's list reference, discarding the current entries rather than
     * merging them.
     */
    public User_addressListsData update(User_addressListsData obj){
        if (obj.list != null) {
            list = obj.list;
        }
        if (obj.pageInfo != null) {
            pageInfo = obj.pageInfo;
        }
        return this;
    }

};
