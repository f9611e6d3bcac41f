/*
 * Holds one message between two users as public String fields: sender and recipient ids and names,
 * title, content, status and time. fromJson fills the fields from a JSONObject, toJson writes the
 * non-null ones back under the same keys, and update merges another instance field by field.
 * getInstance lazily creates a single static object shared by all callers, and getShortName
 * returns the fixed key "message".
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTable extends BaseEntity {

    /**
     * Public static slot shared by every getInstance caller; it is null until the first call and
     * can be reassigned by any code.
     */
    public static MessageTable instance = null;

    public static MessageTable getInstance() {
        if (instance == null) {
            instance = new MessageTable();
        }
        return instance;
    }

    public MessageTable() {}

    public MessageTable(JSONObject jo) {
        fromJson(jo);
    }

    public MessageTable(String json) {
        fromJson(json);
    }

    public String getShortName() {
        return "message";
    }

    public String add_time; // 推送时间
    public String from_uid; // 来自用户ID
    public String from_uname; // 来自用户名
    public String id;
    public String info; // 消息内容
    public String status; // 消息状态
    public String title; // 消息标题
    public String to_uid; // 给用户ID
    public String to_uname; // 给用户名

    /**
     * optString gives "" for an absent key, so all 9 fields are written whenever jo is non-null. A
     * message JSON without to_uname stores "" there, not null. A null jo returns null and leaves
     * the fields untouched.
     */
    @Override
    public MessageTable fromJson(JSONObject jo) {

        if (jo == null) {
            return null;
        }

        if (jo.optString("add_time") != null) {
            add_time = jo.optString("add_time");
        }

        if (jo.optString("from_uid") != null) {
            from_uid = jo.optString("from_uid");
        }

        if (jo.optString("from_uname") != null) {
            from_uname = jo.optString("from_uname");
        }

        if (jo.optString("id") != null) {
            id = jo.optString("id");
        }

        if (jo.optString("info") != null) {
            info = jo.optString("info");
        }

        if (jo.optString("status") != null) {
            status = jo.optString("status");
        }

        if (jo.optString("title") != null) {
            title = jo.optString("title");
        }

        if (jo.optString("to_uid") != null) {
            to_uid = jo.optString("to_uid");
        }

        if (jo.optString("to_uname") != null) {
            to_uname = jo.optString("to_uname");
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Null fields are left out and empty strings are written. A JSONException is printed and
        // does not stop the partly built object from being returned.
        try {

            if (add_time != null) {
                jo.put("add_time", add_time);
            }

            if (from_uid != null) {
                jo.put("from_uid", from_uid);
            }

            if (from_uname != null) {
                jo.put("from_uname", from_uname);
            }

            if (id != null) {
                jo.put("id", id);
            }

            if (info != null) {
                jo.put("info", info);
            }

            if (status != null) {
                jo.put("status", status);
            }

            if (title != null) {
                jo.put("title", title);
            }

            if (to_uid != null) {
                jo.put("to_uid", to_uid);
            }

            if (to_uname != null) {
                jo.put("to_uname", to_uname);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * Each non-null field of et, including "", replaces the one here; null fields keep the current
     * value. An et parsed by fromJson has no nulls, so it overwrites all 9. A null et throws
     * NullPointerException.
     */
    public MessageTable update(MessageTable et) {

        if (et.add_time != null) {
            add_time = et.add_time;
        }

        if (et.from_uid != null) {
            from_uid = et.from_uid;
        }

        if (et.from_uname != null) {
            from_uname = et.from_uname;
        }

        if (et.id != null) {
            id = et.id;
        }

        if (et.info != null) {
            info = et.info;
        }

        if (et.status != null) {
            status = et.status;
        }

        if (et.title != null) {
            title = et.title;
        }

        if (et.to_uid != null) {
            to_uid = et.to_uid;
        }

        if (et.to_uname != null) {
            to_uname = et.to_uname;
        }

        return this;
    }
}
