/*
 * Maps one trend image record, four string fields, to and from an org.json object. TrendTable
 * creates one per element of trend_img_list and serializes each back with toJson, and update
 * merges the non-null fields from another instance.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Trend_imgTable extends BaseEntity {
    public String add_time;
    public String id;
    public String img;
    public String trend_id;

    public Trend_imgTable() {

    }

    public static Trend_imgTable instance;

    /**
     * Returns one shared empty instance, created on the first call and reused while the public
     * instance field is non-null.
     */
    public static Trend_imgTable getInstance() {
        if (instance == null) {
            instance = new Trend_imgTable();
        }
        return instance;
    }

    public String getShortName() {
        return "trend_img";
    }

    public Trend_imgTable(JSONObject jsonObject) {
        this.fromJson(jsonObject);
    }

    /**
     * Delegates to the String overload of fromJson inherited via BaseEntity and discards its
     * result.
     */
    public Trend_imgTable(String data) {
        this.fromJson(data);
    }

    /**
     * Returns null for a null argument; otherwise it fills and returns this. A missing key sets
     * its field to "" through optString, so {"id":"3"} leaves img and trend_id as "".
     */
    @Override
    public Trend_imgTable fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.optString("add_time") != null) {
            this.add_time = jsonObject.optString("add_time");
        }

        if (jsonObject.optString("id") != null) {
            this.id = jsonObject.optString("id");
        }

        if (jsonObject.optString("img") != null) {
            this.img = jsonObject.optString("img");
        }

        if (jsonObject.optString("trend_id") != null) {
            this.trend_id = jsonObject.optString("trend_id");
        }

        return this;
    }

    /**
     * Omits null fields, so only values set by fromJson, update or direct assignment are written.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (this.add_time != null) {
                jsonObject.put("add_time", this.add_time);
            }

            if (this.id != null) {
                jsonObject.put("id", this.id);
            }

            if (this.img != null) {
                jsonObject.put("img", this.img);
            }

            if (this.trend_id != null) {
                jsonObject.put("trend_id", this.trend_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Trend_imgTable update(Trend_imgTable obj) {
        if (obj.add_time != null) {
            this.add_time = obj.add_time;
        }

        if (obj.id != null) {
            this.id = obj.id;
        }

        if (obj.img != null) {
            this.img = obj.img;
        }

        if (obj.trend_id != null) {
            this.trend_id = obj.trend_id;
        }

        return this;
    }
}
