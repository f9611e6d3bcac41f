/*
 * Converts a favourites listing between org.json objects and fields: a list of ItemTable entries
 * and a PageInfoData. fromJson appends each parsed entry to the current list and builds page info,
 * toJson writes both back, and update copies over the non-null fields of another instance.
 * getInstance returns one lazily created shared instance, whose list grows with each parse.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.ItemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_favsListsData extends BaseEntity {

    public static User_favsListsData instance = null;

    public static User_favsListsData getInstance() {
        if (instance == null) {
            instance = new User_favsListsData();
        }
        return instance;
    }

    public ArrayList<ItemTable> list = new ArrayList<>();
    public PageInfoData pageInfo;

    public User_favsListsData() {
    }

    public User_favsListsData(String data){
        fromJson(data);
    }

    public User_favsListsData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public User_favsListsData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // Appends to the existing list; a non-object element throws, ending the loop there
                // with earlier entries kept.
                for (int i=0;i < listArray.length();i++) {
                    JSONObject subItemObject = listArray.getJSONObject(i);
                    ItemTable subItem = new ItemTable();
                    subItem.fromJson(subItemObject);
                    this.list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optJSONObject yields null for a missing key, but a PageInfoData is still created, so
        // pageInfo is non-null after any successful parse.
        this.pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                ItemTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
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
     * Both fields are taken by reference; after this, the two instances share one list and one
     * page info object.
     */
    public User_favsListsData update(User_favsListsData obj){
        if (obj.list != null) {
            list = obj.list;
        }
        if (obj.pageInfo != null) {
            pageInfo = obj.pageInfo;
        }
        return this;
    }

};
