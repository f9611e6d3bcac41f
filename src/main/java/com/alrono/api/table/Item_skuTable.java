/*
 * Holds one SKU record of an item as public String fields, so price and stock arrive as text and
 * are not parsed here. fromJson fills the fields from JSON, toJson writes them back, and update
 * merges another instance. The class adds one local flag, isChecked, that none of these three
 * methods touch. getInstance lazily shares one static object, and getShortName returns "item_sku".
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Item_skuTable extends BaseEntity {

    public static Item_skuTable instance = null;

    public static Item_skuTable getInstance() {
        if (instance == null) {
            instance = new Item_skuTable();
        }
        return instance;
    }

    public Item_skuTable() {}

    public Item_skuTable(JSONObject jo) {
        fromJson(jo);
    }

    public Item_skuTable(String json) {
        fromJson(json);
    }

    public String getShortName() {
        return "item_sku";
    }

    /**
     * Not read or written by fromJson, toJson or update, so it starts false, is never serialized,
     * and survives a merge unchanged.
     */
    public boolean isChecked = false;

    public String barcode;
    public String id;
    public String item_id; // 商品ID
    public String name; // 属性
    public String price; // 售价
    public String safe_stock; // 警戒库存
    public String sn;
    public String stock; // 库存
    public String val; // 属性值

    /**
     * optString returns "" for a missing key, so all 9 fields are set whenever jo is non-null.
     * JSON with only price and stock leaves barcode, sn and the rest as "". A null jo returns null
     * with no change.
     */
    @Override
    public Item_skuTable fromJson(JSONObject jo) {

        if (jo == null) {
            return null;
        }

        if (jo.optString("barcode") != null) {
            barcode = jo.optString("barcode");
        }

        if (jo.optString("id") != null) {
            id = jo.optString("id");
        }

        if (jo.optString("item_id") != null) {
            item_id = jo.optString("item_id");
        }

        if (jo.optString("name") != null) {
            name = jo.optString("name");
        }

        if (jo.optString("price") != null) {
            price = jo.optString("price");
        }

        if (jo.optString("safe_stock") != null) {
            safe_stock = jo.optString("safe_stock");
        }

        if (jo.optString("sn") != null) {
            sn = jo.optString("sn");
        }

        if (jo.optString("stock") != null) {
            stock = jo.optString("stock");
        }

        if (jo.optString("val") != null) {
            val = jo.optString("val");
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Null fields are omitted, and isChecked is never included. A JSONException is printed,
        // and the partial object is returned.
        try {

            if (barcode != null) {
                jo.put("barcode", barcode);
            }

            if (id != null) {
                jo.put("id", id);
            }

            if (item_id != null) {
                jo.put("item_id", item_id);
            }

            if (name != null) {
                jo.put("name", name);
            }

            if (price != null) {
                jo.put("price", price);
            }

            if (safe_stock != null) {
                jo.put("safe_stock", safe_stock);
            }

            if (sn != null) {
                jo.put("sn", sn);
            }

            if (stock != null) {
                jo.put("stock", stock);
            }

            if (val != null) {
                jo.put("val", val);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * Non-null fields of et, empty strings included, replace the values here, and isChecked is
     * left alone. An et from fromJson overwrites all 9 fields. A null et throws
     * NullPointerException.
     */
    public Item_skuTable update(Item_skuTable et) {

        if (et.barcode != null) {
            barcode = et.barcode;
        }

        if (et.id != null) {
            id = et.id;
        }

        if (et.item_id != null) {
            item_id = et.item_id;
        }

        if (et.name != null) {
            name = et.name;
        }

        if (et.price != null) {
            price = et.price;
        }

        if (et.safe_stock != null) {
            safe_stock = et.safe_stock;
        }

        if (et.sn != null) {
            sn = et.sn;
        }

        if (et.stock != null) {
            stock = et.stock;
        }

        if (et.val != null) {
            val = et.val;
        }

        return this;
    }
}
