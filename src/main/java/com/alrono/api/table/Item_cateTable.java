/*
 * Holds one category record as public String fields and converts it to and from JSON. fromJson
 * fills the fields from a JSONObject, toJson writes the non-null fields back under the same keys,
 * and update merges another instance into this one. A lazily created static instance is shared by
 * every getInstance caller, and getShortName returns the fixed key "item_cate". pid and spid are
 * kept as plain text; nothing here checks them against other categories.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Item_cateTable extends BaseEntity {

    public static Item_cateTable instance = null;

    /**
     * The first call creates an empty object, and every later call returns that same object until
     * some code reassigns the public field.
     */
    public static Item_cateTable getInstance() {
        if (instance == null) {
            instance = new Item_cateTable();
        }
        return instance;
    }

    public Item_cateTable() {}

    public Item_cateTable(JSONObject jo) {
        fromJson(jo);
    }

    /**
     * The String overload of fromJson is inherited from BaseEntity, not declared here.
     */
    public Item_cateTable(String json) {
        fromJson(json);
    }

    public String getShortName() {
        return "item_cate";
    }

    public String add_time; // 添加时间
    public String id;
    public String img; // 图标
    public String is_hots; // 是否热销
    public String name; // 分类名称
    public String ordid; // 排序
    public String pid; // 一级分类
    public String remark; // 一句话说明
    public String seo_desc; // SEO_DESC
    public String seo_keys; // SEO_KEYWORDS
    public String seo_title; // SEO_TITLE
    public String spid; // 二级分类
    public String status; // 是否启用
    public String update_time; // 更新时间

    /**
     * Because optString gives "" for a missing key, all 14 fields are set whenever jo is non-null.
     * For example, JSON with only name and pid leaves seo_title and the other 11 fields as "". A
     * null jo returns null and changes nothing.
     */
    @Override
    public Item_cateTable fromJson(JSONObject jo) {

        if (jo == null) {
            return null;
        }

        if (jo.optString("add_time") != null) {
            add_time = jo.optString("add_time");
        }

        if (jo.optString("id") != null) {
            id = jo.optString("id");
        }

        if (jo.optString("img") != null) {
            img = jo.optString("img");
        }

        if (jo.optString("is_hots") != null) {
            is_hots = jo.optString("is_hots");
        }

        if (jo.optString("name") != null) {
            name = jo.optString("name");
        }

        if (jo.optString("ordid") != null) {
            ordid = jo.optString("ordid");
        }

        if (jo.optString("pid") != null) {
            pid = jo.optString("pid");
        }

        if (jo.optString("remark") != null) {
            remark = jo.optString("remark");
        }

        if (jo.optString("seo_desc") != null) {
            seo_desc = jo.optString("seo_desc");
        }

        if (jo.optString("seo_keys") != null) {
            seo_keys = jo.optString("seo_keys");
        }

        if (jo.optString("seo_title") != null) {
            seo_title = jo.optString("seo_title");
        }

        if (jo.optString("spid") != null) {
            spid = jo.optString("spid");
        }

        if (jo.optString("status") != null) {
            status = jo.optString("status");
        }

        if (jo.optString("update_time") != null) {
            update_time = jo.optString("update_time");
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Only null fields are omitted, so a category read from sparse JSON is written back with
        // every key present, many of them empty. A JSONException is printed and the partial object
        // is still returned.
        try {

            if (add_time != null) {
                jo.put("add_time", add_time);
            }

            if (id != null) {
                jo.put("id", id);
            }

            if (img != null) {
                jo.put("img", img);
            }

            if (is_hots != null) {
                jo.put("is_hots", is_hots);
            }

            if (name != null) {
                jo.put("name", name);
            }

            if (ordid != null) {
                jo.put("ordid", ordid);
            }

            if (pid != null) {
                jo.put("pid", pid);
            }

            if (remark != null) {
                jo.put("remark", remark);
            }

            if (seo_desc != null) {
                jo.put("seo_desc", seo_desc);
            }

            if (seo_keys != null) {
                jo.put("seo_keys", seo_keys);
            }

            if (seo_title != null) {
                jo.put("seo_title", seo_title);
            }

            if (spid != null) {
                jo.put("spid", spid);
            }

            if (status != null) {
                jo.put("status", status);
            }

            if (update_time != null) {
                jo.put("update_time", update_time);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * A non-null field of et replaces the one here, including an empty string, and null fields
     * leave the value here unchanged. An et built by fromJson has no null fields, so it overwrites
     * all 14. A null et throws NullPointerException.
     */
    public Item_cateTable update(Item_cateTable et) {

        if (et.add_time != null) {
            add_time = et.add_time;
        }

        if (et.id != null) {
            id = et.id;
        }

        if (et.img != null) {
            img = et.img;
        }

        if (et.is_hots != null) {
            is_hots = et.is_hots;
        }

        if (et.name != null) {
            name = et.name;
        }

        if (et.ordid != null) {
            ordid = et.ordid;
        }

        if (et.pid != null) {
            pid = et.pid;
        }

        if (et.remark != null) {
            remark = et.remark;
        }

        if (et.seo_desc != null) {
            seo_desc = et.seo_desc;
        }

        if (et.seo_keys != null) {
            seo_keys = et.seo_keys;
        }

        if (et.seo_title != null) {
            seo_title = et.seo_title;
        }

        if (et.spid != null) {
            spid = et.spid;
        }

        if (et.status != null) {
            status = et.status;
        }

        if (et.update_time != null) {
            update_time = et.update_time;
        }

        return this;
    }
}
