/*
 * Holds one brand record as public String fields and converts it to and from JSON. fromJson copies
 * the keys of a JSONObject into same-named fields, toJson writes the non-null fields back under
 * those keys, and update merges another instance into this one field by field. Every field is a
 * String, so numbers, flags and times keep whatever text the JSON held. A static slot gives
 * callers one shared object, created on first request, and getShortName supplies the fixed key
 * "item_brand". fromJson and update change this object and return it, so calls can be chained.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Item_brandTable extends BaseEntity {

    /**
     * Public and static, so every caller of getInstance gets the same object, and any code may
     * also replace or clear it. It stays null until the first getInstance call.
     */
    public static Item_brandTable instance = null;

    /**
     * The first call finds instance null and builds an empty object; later calls return that same
     * object, holding whatever earlier fromJson or update calls left in it.
     */
    public static Item_brandTable getInstance() {
        if (instance == null) {
            instance = new Item_brandTable();
        }
        return instance;
    }

    public Item_brandTable() {}

    /**
     * If jo is null, fromJson returns early and its return value is dropped here, so the new
     * object keeps every field null.
     */
    public Item_brandTable(JSONObject jo) {
        fromJson(jo);
    }

    /**
     * No String overload of fromJson is declared in this class, so this call resolves to the one
     * inherited from BaseEntity.
     */
    public Item_brandTable(String json) {
        fromJson(json);
    }

    public String getShortName() {
        return "item_brand";
    }

    public String abst; // 简洁说明
    public String add_time; // 添加时间
    public String address; // 品牌地址
    public String edate;
    public String express_maxs; // 物流限制
    public String hits;
    public String id;
    public String img; // 品牌LOGO
    public String info; // 详细说明
    public String is_hots; // 是否热销
    public String mid; // 供货商ID
    public String mname; // 供货商名
    public String name; // 品牌名
    public String no; // 品牌编号
    public String ordid; // 排序
    public String pays_end; // 尾款比例
    public String pays_end_days; // 尾款时长
    public String pays_first; // 订金比例
    public String pays_first_days; // 订金时长
    public String pinyin; // 品牌拼音
    public String sdate;
    public String status; // 是否启用
    public String stock; // 库存
    public String tele; // 联系电话
    public String title; // 品牌标题
    public String type; // 品牌分类

    /**
     * optString returns an empty string for an absent key rather than null, so each null check
     * passes and all 26 fields are overwritten. For example, JSON holding only name and id leaves
     * the other 24 fields as empty strings, not null. A null jo returns null and leaves the fields
     * untouched.
     */
    @Override
    public Item_brandTable fromJson(JSONObject jo) {

        if (jo == null) {
            return null;
        }

        // optString turns a non-string value into its text, so a numeric 3 in the JSON is stored
        // as "3".
        if (jo.optString("abst") != null) {
            abst = jo.optString("abst");
        }

        if (jo.optString("add_time") != null) {
            add_time = jo.optString("add_time");
        }

        if (jo.optString("address") != null) {
            address = jo.optString("address");
        }

        if (jo.optString("edate") != null) {
            edate = jo.optString("edate");
        }

        if (jo.optString("express_maxs") != null) {
            express_maxs = jo.optString("express_maxs");
        }

        if (jo.optString("hits") != null) {
            hits = jo.optString("hits");
        }

        if (jo.optString("id") != null) {
            id = jo.optString("id");
        }

        if (jo.optString("img") != null) {
            img = jo.optString("img");
        }

        if (jo.optString("info") != null) {
            info = jo.optString("info");
        }

        if (jo.optString("is_hots") != null) {
            is_hots = jo.optString("is_hots");
        }

        if (jo.optString("mid") != null) {
            mid = jo.optString("mid");
        }

        if (jo.optString("mname") != null) {
            mname = jo.optString("mname");
        }

        if (jo.optString("name") != null) {
            name = jo.optString("name");
        }

        if (jo.optString("no") != null) {
            no = jo.optString("no");
        }

        if (jo.optString("ordid") != null) {
            ordid = jo.optString("ordid");
        }

        if (jo.optString("pays_end") != null) {
            pays_end = jo.optString("pays_end");
        }

        if (jo.optString("pays_end_days") != null) {
            pays_end_days = jo.optString("pays_end_days");
        }

        if (jo.optString("pays_first") != null) {
            pays_first = jo.optString("pays_first");
        }

        if (jo.optString("pays_first_days") != null) {
            pays_first_days = jo.optString("pays_first_days");
        }

        if (jo.optString("pinyin") != null) {
            pinyin = jo.optString("pinyin");
        }

        if (jo.optString("sdate") != null) {
            sdate = jo.optString("sdate");
        }

        if (jo.optString("status") != null) {
            status = jo.optString("status");
        }

        if (jo.optString("stock") != null) {
            stock = jo.optString("stock");
        }

        if (jo.optString("tele") != null) {
            tele = jo.optString("tele");
        }

        if (jo.optString("title") != null) {
            title = jo.optString("title");
        }

        if (jo.optString("type") != null) {
            type = jo.optString("type");
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        // A fresh object is built on each call, so changing the result does not change this
        // entity.
        JSONObject jo = new JSONObject();

        // Null fields are left out, but empty strings are written. After a fromJson round trip,
        // all 26 keys therefore appear, even ones the source JSON lacked. A JSONException is
        // printed, and the partly filled object is still returned, so callers never see the
        // exception.
        try {

            if (abst != null) {
                jo.put("abst", abst);
            }

            if (add_time != null) {
                jo.put("add_time", add_time);
            }

            if (address != null) {
                jo.put("address", address);
            }

            if (edate != null) {
                jo.put("edate", edate);
            }

            if (express_maxs != null) {
                jo.put("express_maxs", express_maxs);
            }

            if (hits != null) {
                jo.put("hits", hits);
            }

            if (id != null) {
                jo.put("id", id);
            }

            if (img != null) {
                jo.put("img", img);
            }

            if (info != null) {
                jo.put("info", info);
            }

            if (is_hots != null) {
                jo.put("is_hots", is_hots);
            }

            if (mid != null) {
                jo.put("mid", mid);
            }

            if (mname != null) {
                jo.put("mname", mname);
            }

            if (name != null) {
                jo.put("name", name);
            }

            if (no != null) {
                jo.put("no", no);
            }

            if (ordid != null) {
                jo.put("ordid", ordid);
            }

            if (pays_end != null) {
                jo.put("pays_end", pays_end);
            }

            if (pays_end_days != null) {
                jo.put("pays_end_days", pays_end_days);
            }

            if (pays_first != null) {
                jo.put("pays_first", pays_first);
            }

            if (pays_first_days != null) {
                jo.put("pays_first_days", pays_first_days);
            }

            if (pinyin != null) {
                jo.put("pinyin", pinyin);
            }

            if (sdate != null) {
                jo.put("sdate", sdate);
            }

            if (status != null) {
                jo.put("status", status);
            }

            if (stock != null) {
                jo.put("stock", stock);
            }

            if (tele != null) {
                jo.put("tele", tele);
            }

            if (title != null) {
                jo.put("title", title);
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
     * Copies each non-null field of et onto this object and keeps the rest; empty strings count as
     * values and do overwrite. Because fromJson sets every field, an et built from JSON replaces
     * all 26 fields. For example, a stored name "A" becomes "" when the incoming JSON had no name
     * key. A null et throws NullPointerException at the first field read.
     */
    public Item_brandTable update(Item_brandTable et) {

        if (et.abst != null) {
            abst = et.abst;
        }

        if (et.add_time != null) {
            add_time = et.add_time;
        }

        if (et.address != null) {
            address = et.address;
        }

        if (et.edate != null) {
            edate = et.edate;
        }

        if (et.express_maxs != null) {
            express_maxs = et.express_maxs;
        }

        if (et.hits != null) {
            hits = et.hits;
        }

        // id is merged like any other field, so this object takes et's id whenever it is non-null
        // and then refers to a different record.
        if (et.id != null) {
            id = et.id;
        }

        if (et.img != null) {
            img = et.img;
        }

        if (et.info != null) {
            info = et.info;
        }

        if (et.is_hots != null) {
            is_hots = et.is_hots;
        }

        if (et.mid != null) {
            mid = et.mid;
        }

        if (et.mname != null) {
            mname = et.mname;
        }

        if (et.name != null) {
            name = et.name;
        }

        if (et.no != null) {
            no = et.no;
        }

        if (et.ordid != null) {
            ordid = et.ordid;
        }

        if (et.pays_end != null) {
            pays_end = et.pays_end;
        }

        if (et.pays_end_days != null) {
            pays_end_days = et.pays_end_days;
        }

        if (et.pays_first != null) {
            pays_first = et.pays_first;
        }

        if (et.pays_first_days != null) {
            pays_first_days = et.pays_first_days;
        }

        if (et.pinyin != null) {
            pinyin = et.pinyin;
        }

        if (et.sdate != null) {
            sdate = et.sdate;
        }

        if (et.status != null) {
            status = et.status;
        }

        if (et.stock != null) {
            stock = et.stock;
        }

        if (et.tele != null) {
            tele = et.tele;
        }

        if (et.title != null) {
            title = et.title;
        }

        if (et.type != null) {
            type = et.type;
        }

        // Returns the receiver itself, not a copy.
        return this;
    }
}
