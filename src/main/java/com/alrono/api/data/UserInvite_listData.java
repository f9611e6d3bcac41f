/*
 * Converts an invite listing between org.json objects and fields: an invite code, a list of
 * UserTable entries, a PageInfoData and a remaining-invite count kept as a string. fromJson reads
 * each key, appending list entries to the current list; toJson writes them back, and update merges
 * in the non-null fields of another instance. getInstance returns one shared instance made on
 * first call.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.UserTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInvite_listData extends BaseEntity {

    public static UserInvite_listData instance = null;

    public static UserInvite_listData getInstance() {
        if (instance == null) {
            instance = new UserInvite_listData();
        }
        return instance;
    }

    public String invite_code;
    public ArrayList<UserTable> list = new ArrayList<>();
    public PageInfoData pageInfo;
    public String remain_invite_num;

    public UserInvite_listData() {
    }

    public UserInvite_listData(String data){
        fromJson(data);
    }

    public UserInvite_listData(JSONObject jsonObject){
        fromJson(jsonObject);
    }

    @Override
    public UserInvite_listData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // A missing key gives "" from optString, not null; a numeric value such as 5 is stored as
        // "5".
        if (jsonObject.optString("invite_code") != null) {
            this.invite_code = jsonObject.optString("invite_code");
        }
        try {
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray != null) {
                // Appends to the existing list instead of replacing it. A JSONException from a
                // non-object element ends the loop at that index, but parsing carries on below the
                // catch, so pageInfo and remain_invite_num are still set.
                for (int i=0;i < listArray.length();i++) {
                    JSONObject subItemObject = listArray.getJSONObject(i);
                    UserTable subItem = new UserTable();
                    subItem.fromJson(subItemObject);
                    this.list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even when "pageInfo" is absent, the constructor then receiving null.
        this.pageInfo = new PageInfoData(jsonObject.optJSONObject("pageInfo"));
        if (jsonObject.optString("remain_invite_num") != null) {
            this.remain_invite_num = jsonObject.optString("remain_invite_num");
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject  = new JSONObject();
        try {
            if (invite_code != null) {
                jsonObject.put("invite_code", invite_code);
            }
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                UserTable itemData = list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            // The list key is written in every case, as [] when empty, while the string and
            // pageInfo keys appear only when non-null.
            jsonObject.put("list", itemJSONArray);
            if (pageInfo != null) {
                jsonObject.put("pageInfo", pageInfo.toJson());
            }
            if (remain_invite_num != null) {
                jsonObject.put("remain_invite_num", remain_invite_num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies references, not contents: after this the two instances share one ArrayList and one
     * PageInfoData.
     */
    public UserInvite_listData update(UserInvite_listData obj){
        if (obj.invite_code != null) {
            invite_code = obj.invite_code;
        }
        if (obj.list != null) {
            list = obj.list;
        }
        if (obj.pageInfo != null) {
            pageInfo = obj.pageInfo;
        }
        if (obj.remain_invite_num != null) {
            remain_invite_num = obj.remain_invite_num;
        }
        return this;
    }

};
