/*
 * Converts a list of Ad_appTable entries to and from an org.json object under the single key
 * "list". fromJson appends each parsed entry to the current list, toJson turns every entry back
 * into an object in a new array, and update swaps in another instance's list. getInstance returns
 * one shared instance created lazily, so repeated parsing into it accumulates entries.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.Ad_appTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserShare_friend_img_listData extends BaseEntity {

    public static UserShare_friend_img_listData instance = null;

    public static UserShare_friend_img_listData getInstance() {
        if (instance == null) {
            instance = new UserShare_friend_img_listData();
        }
        return instance;
    }

    public ArrayList<Ad_appTable> list = new ArrayList<>();

    public UserShare_friend_img_listData() {
    }

    public UserShare_friend_img_listData(String data){
        fromJson(data);
    }

    public UserShare_friend_img_listData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public UserShare_friend_img_listData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // Each element must be a JSON object; if, say, the third is a string,
                // getJSONObject throws, the first two stay in the list and the rest are skipped.
                for (int i=0;i < listArray.length();i++) {
                    JSONObject subItemObject = listArray.getJSONObject(i);
                    Ad_appTable subItem = new Ad_appTable();
                    subItem.fromJson(subItemObject);
                    this.list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                Ad_appTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            // Written even when the list is empty, so the output always has a "list" array.
            jsonObject.put("list", itemJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The list is taken by reference and replaces the current one, including any entries appended
     * earlier.
     */
    public UserShare_friend_img_listData update(UserShare_friend_img_listData obj){
        if (obj.list != null) {
            list = obj.list;
        }
        return this;
    }

};
