/*
 * Maps one topic record between org.json objects and public String fields, plus a list of icon
 * strings and a list of Topic_imgTable children. fromJson copies each named key into its field and
 * appends array items to the two lists, handing each child object to Topic_imgTable.fromJson.
 * toJson writes the same keys back out and calls each child's toJson. update merges another
 * TopicTable in by copying only its non-null fields, and getInstance hands out one lazily created
 * shared object.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicTable extends BaseEntity {
    /**
     * Every scalar field is a String whatever the JSON value type, because optString turns numbers
     * and booleans into their text, so a JSON 12 is stored as "12".
     */
    public String add_time;
    public String admin_id;
    public String admin_name;
    public String adv;
    public String cate_id;
    public String etime;
    /**
     * Starts as an empty list, not null, so toJson can loop over it without a check; fromJson adds
     * to this list rather than replacing it.
     */
    public ArrayList<String> icon_list = new ArrayList<>();
    public String id;
    public String img;
    public String info;
    public String is_best;
    public String is_hots;
    public String is_new;
    public String ordid;
    public String prices;
    public String share_img;
    public String share_title;
    public String show_etime;
    public String show_stime;
    public String status;
    public String stime;
    public String time_flag;
    public String title;
    public ArrayList<Topic_imgTable> topic_img_list = new ArrayList<>();

    /**
     * Not read or written by fromJson, toJson or update, so it exists only in memory: it is lost
     * on a JSON round trip and is not copied by update.
     */
    public boolean isChecked;

    public TopicTable() {

    }

    /**
     * Ignores the value fromJson returns. For a null argument fromJson returns null without
     * touching any field, so the constructor still yields an object with null strings and empty
     * lists.
     */
    public TopicTable(JSONObject jsonObject) {
        this.fromJson(jsonObject);
    }

    /**
     * Delegates to the String overload of fromJson inherited via BaseEntity and discards its
     * return value.
     */
    public TopicTable(String data) {
        this.fromJson(data);
    }

    /**
     * Holds the object returned by getInstance. It is public, so other code can replace or clear
     * it, and getInstance builds a fresh one only when it finds null here.
     */
    public static TopicTable instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call while the field stays non-null. It is an empty TopicTable, not one loaded from JSON.
     */
    public static TopicTable getInstance() {
        if (instance == null) {
            instance = new TopicTable();
        }
        return instance;
    }

    /**
     * Returns the constant "topic" for every instance.
     */
    public String getShortName() {
        return "topic";
    }

    /**
     * Returns null only for a null argument and otherwise returns this, so calls can be chained on
     * the filled object. It fills the same instance in place: scalar fields are overwritten for
     * every key read, while list items are added to whatever the lists already hold. Calling it
     * twice on one instance with the same data therefore doubles icon_list and topic_img_list.
     */
    @Override
    public TopicTable fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString gives an empty string for an absent key, so a missing key sets the field to ""
        // instead of leaving its earlier value unchanged. The same holds for every scalar field
        // below.
        if (jsonObject.optString("add_time") != null) {
            this.add_time = jsonObject.optString("add_time");
        }

        if (jsonObject.optString("admin_id") != null) {
            this.admin_id = jsonObject.optString("admin_id");
        }

        if (jsonObject.optString("admin_name") != null) {
            this.admin_name = jsonObject.optString("admin_name");
        }

        if (jsonObject.optString("adv") != null) {
            this.adv = jsonObject.optString("adv");
        }

        if (jsonObject.optString("cate_id") != null) {
            this.cate_id = jsonObject.optString("cate_id");
        }

        if (jsonObject.optString("etime") != null) {
            this.etime = jsonObject.optString("etime");
        }
        // The try covers only the icon loop. A JSONException on one element stops the loop with
        // the earlier strings already added, and parsing then carries on with id and the fields
        // after it. A missing or non-array icon_list leaves the list as it was.
        try {
            JSONArray icon_listArray = jsonObject.optJSONArray("icon_list");
            if (icon_listArray != null) {
                for (int i = 0; i < icon_listArray.length(); i++) {
                    this.icon_list.add(icon_listArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject.optString("id") != null) {
            this.id = jsonObject.optString("id");
        }

        if (jsonObject.optString("img") != null) {
            this.img = jsonObject.optString("img");
        }

        if (jsonObject.optString("info") != null) {
            this.info = jsonObject.optString("info");
        }

        if (jsonObject.optString("is_best") != null) {
            this.is_best = jsonObject.optString("is_best");
        }

        if (jsonObject.optString("is_hots") != null) {
            this.is_hots = jsonObject.optString("is_hots");
        }

        if (jsonObject.optString("is_new") != null) {
            this.is_new = jsonObject.optString("is_new");
        }

        if (jsonObject.optString("ordid") != null) {
            this.ordid = jsonObject.optString("ordid");
        }

        if (jsonObject.optString("prices") != null) {
            this.prices = jsonObject.optString("prices");
        }

        if (jsonObject.optString("share_img") != null) {
            this.share_img = jsonObject.optString("share_img");
        }

        if (jsonObject.optString("share_title") != null) {
            this.share_title = jsonObject.optString("share_title");
        }

        if (jsonObject.optString("show_etime") != null) {
            this.show_etime = jsonObject.optString("show_etime");
        }

        if (jsonObject.optString("show_stime") != null) {
            this.show_stime = jsonObject.optString("show_stime");
        }

        if (jsonObject.optString("status") != null) {
            this.status = jsonObject.optString("status");
        }

        if (jsonObject.optString("stime") != null) {
            this.stime = jsonObject.optString("stime");
        }

        if (jsonObject.optString("time_flag") != null) {
            this.time_flag = jsonObject.optString("time_flag");
        }

        if (jsonObject.optString("title") != null) {
            this.title = jsonObject.optString("title");
        }
        // Each element must be a JSON object, because getJSONObject throws for anything else; that
        // ends the loop at that element and keeps the children added before it. Each child is a
        // new Topic_imgTable filled by its own fromJson and appended in array order.
        try {
            JSONArray topic_img_listArray = jsonObject.optJSONArray("topic_img_list");
            if (topic_img_listArray != null) {
                for (int i = 0; i < topic_img_listArray.length(); i++) {
                    JSONObject subItemObject = topic_img_listArray.getJSONObject(i);
                    Topic_imgTable subItem = new Topic_imgTable();
                    subItem.fromJson(subItemObject);
                    this.topic_img_list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Writes a scalar key only when its field is non-null, but always writes icon_list and
     * topic_img_list, even as empty arrays. After fromJson every scalar field holds a string, so a
     * round trip emits every key. For example, parsing {"id":"7"} and serializing it gives id "7",
     * every other scalar key as "", and two empty arrays.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (this.add_time != null) {
                jsonObject.put("add_time", this.add_time);
            }

            if (this.admin_id != null) {
                jsonObject.put("admin_id", this.admin_id);
            }

            if (this.admin_name != null) {
                jsonObject.put("admin_name", this.admin_name);
            }

            if (this.adv != null) {
                jsonObject.put("adv", this.adv);
            }

            if (this.cate_id != null) {
                jsonObject.put("cate_id", this.cate_id);
            }

            if (this.etime != null) {
                jsonObject.put("etime", this.etime);
            }
            // Copies the strings in list order into a new JSONArray, so later changes to icon_list
            // do not alter the returned JSON.
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < this.icon_list.size(); i++) {
                String itemData = this.icon_list.get(i);
                itemJSONArray.put(itemData);
            }
            jsonObject.put("icon_list", itemJSONArray);
            if (this.id != null) {
                jsonObject.put("id", this.id);
            }

            if (this.img != null) {
                jsonObject.put("img", this.img);
            }

            if (this.info != null) {
                jsonObject.put("info", this.info);
            }

            if (this.is_best != null) {
                jsonObject.put("is_best", this.is_best);
            }

            if (this.is_hots != null) {
                jsonObject.put("is_hots", this.is_hots);
            }

            if (this.is_new != null) {
                jsonObject.put("is_new", this.is_new);
            }

            if (this.ordid != null) {
                jsonObject.put("ordid", this.ordid);
            }

            if (this.prices != null) {
                jsonObject.put("prices", this.prices);
            }

            if (this.share_img != null) {
                jsonObject.put("share_img", this.share_img);
            }

            if (this.share_title != null) {
                jsonObject.put("share_title", this.share_title);
            }

            if (this.show_etime != null) {
                jsonObject.put("show_etime", this.show_etime);
            }

            if (this.show_stime != null) {
                jsonObject.put("show_stime", this.show_stime);
            }

            if (this.status != null) {
                jsonObject.put("status", this.status);
            }

            if (this.stime != null) {
                jsonObject.put("stime", this.stime);
            }

            if (this.time_flag != null) {
                jsonObject.put("time_flag", this.time_flag);
            }

            if (this.title != null) {
                jsonObject.put("title", this.title);
            }
            // Every element must be non-null, since toJson is called on each one directly and only
            // JSONException is caught here. Children appear in list order.
            JSONArray itemJSONArray1 = new JSONArray();
            for (int i = 0; i < this.topic_img_list.size(); i++) {
                Topic_imgTable itemData = this.topic_img_list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray1.put(itemJSONObject);
            }
            jsonObject.put("topic_img_list", itemJSONArray1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Merges obj into this object field by field, taking each non-null value from obj and keeping
     * the current value otherwise. obj itself must not be null. Returns this.
     */
    public TopicTable update(TopicTable obj) {
        if (obj.add_time != null) {
            this.add_time = obj.add_time;
        }

        if (obj.admin_id != null) {
            this.admin_id = obj.admin_id;
        }

        if (obj.admin_name != null) {
            this.admin_name = obj.admin_name;
        }

        if (obj.adv != null) {
            this.adv = obj.adv;
        }

        if (obj.cate_id != null) {
            this.cate_id = obj.cate_id;
        }

        if (obj.etime != null) {
            this.etime = obj.etime;
        }

        // The list is assigned by reference, not copied, so afterwards both objects share one
        // ArrayList and a change made through either is seen by both. Both list fields start
        // non-null, so this replaces the list, even with an empty one, unless obj's list was set
        // to null.
        if (obj.icon_list != null) {
            this.icon_list = obj.icon_list;
        }
        if (obj.id != null) {
            this.id = obj.id;
        }

        if (obj.img != null) {
            this.img = obj.img;
        }

        if (obj.info != null) {
            this.info = obj.info;
        }

        if (obj.is_best != null) {
            this.is_best = obj.is_best;
        }

        if (obj.is_hots != null) {
            this.is_hots = obj.is_hots;
        }

        if (obj.is_new != null) {
            this.is_new = obj.is_new;
        }

        if (obj.ordid != null) {
            this.ordid = obj.ordid;
        }

        if (obj.prices != null) {
            this.prices = obj.prices;
        }

        if (obj.share_img != null) {
            this.share_img = obj.share_img;
        }

        if (obj.share_title != null) {
            this.share_title = obj.share_title;
        }

        if (obj.show_etime != null) {
            this.show_etime = obj.show_etime;
        }

        if (obj.show_stime != null) {
            this.show_stime = obj.show_stime;
        }

        if (obj.status != null) {
            this.status = obj.status;
        }

        if (obj.stime != null) {
            this.stime = obj.stime;
        }

        if (obj.time_flag != null) {
            this.time_flag = obj.time_flag;
        }

        if (obj.title != null) {
            this.title = obj.title;
        }
        if (obj.topic_img_list != null) {
            this.topic_img_list = obj.topic_img_list;
        }

        return this;
    }
}
