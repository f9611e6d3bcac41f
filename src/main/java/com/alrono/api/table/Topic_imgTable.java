/*
 * Maps one topic image record, five string fields, to and from an org.json object. TopicTable
 * builds one of these per element of its topic_img_list and serializes them back through toJson,
 * and update copies the non-null fields of another instance.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic_imgTable extends BaseEntity {
    public String add_time;
    public String id;
    public String img;
    public String status;
    public String topic_id;

    public Topic_imgTable() {

    }

    public static Topic_imgTable instance;

    /**
     * Creates one shared empty instance on the first call and reuses it while the public field
     * stays non-null.
     */
    public static Topic_imgTable getInstance() {
        if (instance == null) {
            instance = new Topic_imgTable();
        }
        return instance;
    }

    public String getShortName() {
        return "topic_img";
    }

    public Topic_imgTable(JSONObject jsonObject) {
        this.fromJson(jsonObject);
    }

    public Topic_imgTable(String data) {
        this.fromJson(data);
    }

    /**
     * Returns null for a null argument; otherwise it fills this instance and returns it. An absent
     * key sets its field to "", because optString never returns null for a missing key.
     */
    @Override
    public Topic_imgTable fromJson(JSONObject jsonObject) {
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

        if (jsonObject.optString("status") != null) {
            this.status = jsonObject.optString("status");
        }

        if (jsonObject.optString("topic_id") != null) {
            this.topic_id = jsonObject.optString("topic_id");
        }

        return this;
    }

    /**
     * Writes only non-null fields, so a freshly constructed object yields an empty JSON object,
     * while one filled by fromJson yields all five keys.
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

            if (this.status != null) {
                jsonObject.put("status", this.status);
            }

            if (this.topic_id != null) {
                jsonObject.put("topic_id", this.topic_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Keeps the current value wherever obj's field is null; obj must be non-null.
     */
    public Topic_imgTable update(Topic_imgTable obj) {
        if (obj.add_time != null) {
            this.add_time = obj.add_time;
        }

        if (obj.id != null) {
            this.id = obj.id;
        }

        if (obj.img != null) {
            this.img = obj.img;
        }

        if (obj.status != null) {
            this.status = obj.status;
        }

        if (obj.topic_id != null) {
            this.topic_id = obj.topic_id;
        }

        return this;
    }
}
