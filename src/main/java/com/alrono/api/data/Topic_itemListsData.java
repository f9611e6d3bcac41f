/*
 * Converts a topic's item listing between org.json objects and public fields: a total, a list of
 * ItemTable entries, a PageInfoData and a TopicTable. fromJson fills the fields, toJson rebuilds
 * an object with the same keys, and update copies non-null fields from another instance onto this
 * one. getInstance returns one lazily created shared instance, and parsing into it again adds to
 * the same list.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic_itemListsData extends BaseEntity {

    public static Topic_itemListsData instance = null;

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call; the public field can also be reassigned directly.
     */
    public static Topic_itemListsData getInstance() {
        if (instance == null) {
            instance = new Topic_itemListsData();
        }
        return instance;
    }

    public String item_total;
    public ArrayList<ItemTable> list = new ArrayList<>();
    public PageInfoData pageInfo;
    public TopicTable topic;

    public Topic_itemListsData() {
    }

    public Topic_itemListsData(String data){
        fromJson(data);
    }

    public Topic_itemListsData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public Topic_itemListsData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // org.json's optString returns an empty string for a missing key, so this check passes and
        // item_total becomes "" rather than staying null; a numeric 12 arrives as "12".
        if (jsonObject.optString("item_total") != null) {
            this.item_total = jsonObject.optString("item_total");
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // Entries are appended to the existing list, never replacing it. If an element is
                // not an object, getJSONObject throws, the loop stops there, earlier entries stay,
                // and pageInfo and topic below are still read.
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
        // optJSONObject gives null for a missing or non-object value, but a PageInfoData and a
        // TopicTable are assigned either way, so after parsing these fields are not null.
        this.pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
        this.topic = new TopicTable(jsonObject.optJSONObject("topic"));
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            if (item_total != null) {
                jsonObject.put("item_total", item_total);
            }
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                ItemTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            // The list key is always written, as an empty array when there are no entries; the
            // other keys appear only when their field is non-null.
            jsonObject.put("list", itemJSONArray);
            if (pageInfo != null) {
                jsonObject.put("pageInfo", pageInfo.toJson());
            }
            if (topic != null) {
                jsonObject.put("topic", topic.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fields are shared by reference, so afterwards both objects hold the same ArrayList. A null
     * obj throws NullPointerException.
     */
    public Topic_itemListsData update(Topic_itemListsData obj){
        if (obj.item_total != null) {
            item_total = obj.item_total;
        }
        if (obj.list != null) {
            list = obj.list;
        }
        if (obj.pageInfo != null) {
            pageInfo = obj.pageInfo;
        }
        if (obj.topic != null) {
            topic = obj.topic;
        }
        return this;
    }

};
