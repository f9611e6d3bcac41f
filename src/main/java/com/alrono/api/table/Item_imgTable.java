/*
 * Holds one image record tied to an item_id as public String fields, with JSON conversion through
 * fromJson and toJson and field-wise merging through update. As in the other table classes,
 * getInstance lazily creates one shared static object, and getShortName returns the fixed key
 * "item_img".
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Item_imgTable extends BaseEntity {

    public static Item_imgTable instance = null;

    public static Item_imgTable getInstance() {
        if (instance == null) {
            instance = new Item_imgTable();
        }
        return instance;
    }

    public Item_imgTable() {}

    public Item_imgTable(JSONObject jo) {
        fromJson(jo);
    }

    public Item_imgTable(String json) {
        fromJson(json);
    }

    public String getShortName() {
        return "item_img";
    }

    public String add_time; // 添加时间
    public String aliyun_img; // 阿里云图片
    public String id;
    public String img; // 图片
    public String item_id; // 商品ID
    public String ordid; // 排序
    public String status; // 是否启用
    public String type; // 类型

    /**
     * Each of the 8 fields is set from optString, which yields "" for an absent key. Parsed JSON
     * therefore never leaves a field null; only a null jo, which returns null, leaves the fields
     * as they were.
     */
    @Override
    public Item_imgTable fromJson(JSONObject jo) {

        if (jo == null) {
            return null;
        }

        if (jo.optString("add_time") != null) {
            add_time = jo.optString("add_time");
        }

        if (jo.optString("aliyun_img") != null) {
            aliyun_img = jo.optString("aliyun_img");
        }

        if (jo.optString("id") != null) {
            id = jo.optString("id");
        }

        if (jo.optString("img") != null) {
            img = jo.optString("img");
        }

        if (jo.optString("item_id") != null) {
            item_id = jo.optString("item_id");
        }

        if (jo.optString("ordid") != null) {
            ordid = jo.optString("ordid");
        }

        if (jo.optString("status") != null) {
            status = jo.optString("status");
        }

        if (jo.optString("type") != null) {
            type = jo.optString("type");
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Null fields are skipped and empty strings are kept. A printed JSONException still
        // returns whatever keys were added before it.
        try {

            if (add_time != null) {
                jo.put("add_time", add_time);
            }

            if (aliyun_img != null) {
                jo.put("aliyun_img", aliyun_img);
            }

            if (id != null) {
                jo.put("id", id);
            }

            if (img != null) {
                jo.put("img", img);
            }

            if (item_id != null) {
                jo.put("item_id", item_id);
            }

            if (ordid != null) {
                jo.put("ordid", ordid);
            }

            if (status != null) {
                jo.put("status", status);
            }

            if (type != null) {
                jo.put("type", type);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * Overwrites only the fields that are non-null in et, so an et made with the no-argument
     * constructor and a single field set changes just that field. A null et throws
     * NullPointerException.
     */
    public Item_imgTable update(Item_imgTable et) {

        if (et.add_time != null) {
            add_time = et.add_time;
        }

        if (et.aliyun_img != null) {
            aliyun_img = et.aliyun_img;
        }

        if (et.id != null) {
            id = et.id;
        }

        if (et.img != null) {
            img = et.img;
        }

        if (et.item_id != null) {
            item_id = et.item_id;
        }

        if (et.ordid != null) {
            ordid = et.ordid;
        }

        if (et.status != null) {
            status = et.status;
        }

        if (et.type != null) {
            type = et.type;
        }

        return this;
    }
}
