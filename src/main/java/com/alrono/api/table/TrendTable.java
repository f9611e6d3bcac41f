/*
 * Maps one trend record between org.json and string fields, plus a list of Trend_imgTable children
 * and a nested UserTable. fromJson reads each scalar key, appends one Trend_imgTable per array
 * element, and then builds the user from the "user" object. toJson emits the same keys and hands
 * children and user to their own toJson. update merges in the non-null fields of another
 * TrendTable, sharing its list and user by reference, and getInstance hands out one lazily created
 * empty instance.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendTable extends BaseEntity {
    public String add_time;
    public String comments;
    public String content;
    public String id;
    public String is_del;
    public String is_hots;
    public String likes;
    public String pos_lat;
    public String pos_lng;
    public String pos_title;
    public String status;
    public String title;
    /**
     * Starts empty rather than null. fromJson appends to it, so parsing into one instance more
     * than once accumulates images.
     */
    public ArrayList<Trend_imgTable> trend_img_list = new ArrayList<>();
    public String type;
    public String uid;
    public String uname;
    /**
     * Starts null. After any fromJson call with a non-null argument it holds a new UserTable, even
     * when the input has no "user" key.
     */
    public UserTable user;


    public TrendTable() {

    }

    public TrendTable(JSONObject jsonObject) {
        this.fromJson(jsonObject);
    }

    /**
     * Delegates to the String overload of fromJson inherited via BaseEntity and discards its
     * return value.
     */
    public TrendTable(String data) {
        this.fromJson(data);
    }

    public static TrendTable instance;

    /**
     * Creates the shared empty instance on the first call and returns it while the public field
     * stays non-null.
     */
    public static TrendTable getInstance() {
        if (instance == null) {
            instance = new TrendTable();
        }
        return instance;
    }

    public String getShortName() {
        return "trend";
    }

    /**
     * Returns null only for a null argument and otherwise returns this. Absent scalar keys become
     * "", since optString returns an empty string for a missing key.
     */
    @Override
    public TrendTable fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.optString("add_time") != null) {
            this.add_time = jsonObject.optString("add_time");
        }

        if (jsonObject.optString("comments") != null) {
            this.comments = jsonObject.optString("comments");
        }

        if (jsonObject.optString("content") != null) {
            this.content = jsonObject.optString("content");
        }

        if (jsonObject.optString("id") != null) {
            this.id = jsonObject.optString("id");
        }

        if (jsonObject.optString("is_del") != null) {
            this.is_del = jsonObject.optString("is_del");
        }

        if (jsonObject.optString("is_hots") != null) {
            this.is_hots = jsonObject.optString("is_hots");
        }

        if (jsonObject.optString("likes") != null) {
            this.likes = jsonObject.optString("likes");
        }

        if (jsonObject.optString("pos_lat") != null) {
            this.pos_lat = jsonObject.optString("pos_lat");
        }

        if (jsonObject.optString("pos_lng") != null) {
            this.pos_lng = jsonObject.optString("pos_lng");
        }

        if (jsonObject.optString("pos_title") != null) {
            this.pos_title = jsonObject.optString("pos_title");
        }

        if (jsonObject.optString("status") != null) {
            this.status = jsonObject.optString("status");
        }

        if (jsonObject.optString("title") != null) {
            this.title = jsonObject.optString("title");
        }
        // The try wraps only the image loop. A non-object element makes getJSONObject throw and
        // stops the loop there, but type, uid, uname and user are still read afterwards.
        try {
            JSONArray trend_img_listArray = jsonObject.optJSONArray("trend_img_list");
            if (trend_img_listArray != null) {
                for (int i = 0; i < trend_img_listArray.length(); i++) {
                    JSONObject subItemObject = trend_img_listArray.getJSONObject(i);
                    Trend_imgTable subItem = new Trend_imgTable();
                    subItem.fromJson(subItemObject);
                    this.trend_img_list.add(subItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject.optString("type") != null) {
            this.type = jsonObject.optString("type");
        }

        if (jsonObject.optString("uid") != null) {
            this.uid = jsonObject.optString("uid");
        }

        if (jsonObject.optString("uname") != null) {
            this.uname = jsonObject.optString("uname");
        }
        // Always replaces user with a new UserTable. optJSONObject passes null when "user" is
        // absent or not an object, and the result then depends on what UserTable does with that
        // null.
        this.user = new UserTable(jsonObject.optJSONObject("user"));
        return this;
    }

    /**
     * Writes scalar keys only for non-null fields. trend_img_list is always written, even as an
     * empty array, and user is nested as its own toJson output when it is set.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (this.add_time != null) {
                jsonObject.put("add_time", this.add_time);
            }

            if (this.comments != null) {
                jsonObject.put("comments", this.comments);
            }

            if (this.content != null) {
                jsonObject.put("content", this.content);
            }

            if (this.id != null) {
                jsonObject.put("id", this.id);
            }

            if (this.is_del != null) {
                jsonObject.put("is_del", this.is_del);
            }

            if (this.is_hots != null) {
                jsonObject.put("is_hots", this.is_hots);
            }

            if (this.likes != null) {
                jsonObject.put("likes", this.likes);
            }

            if (this.pos_lat != null) {
                jsonObject.put("pos_lat", this.pos_lat);
            }

            if (this.pos_lng != null) {
                jsonObject.put("pos_lng", this.pos_lng);
            }

            if (this.pos_title != null) {
                jsonObject.put("pos_title", this.pos_title);
            }
            if (this.status != null) {
                jsonObject.put("status", this.status);
            }

            if (this.title != null) {
                jsonObject.put("title", this.title);
            }

            // Every element must be non-null, because toJson is called on each one directly;
            // elements appear in list order.
            JSONArray itemJSONArray = new JSONArray();
            for (int i = 0; i < this.trend_img_list.size(); i++) {
                Trend_imgTable itemData = this.trend_img_list.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            jsonObject.put("trend_img_list", itemJSONArray);


            if (this.type != null) {
                jsonObject.put("type", this.type);
            }

            if (this.uid != null) {
                jsonObject.put("uid", this.uid);
            }

            if (this.uname != null) {
                jsonObject.put("uname", this.uname);
            }
            if (this.user != null) {
                jsonObject.put("user", this.user.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies each non-null field from obj, which must itself be non-null, and returns this.
     */
    public TrendTable update(TrendTable obj) {
        if (obj.add_time != null) {
            this.add_time = obj.add_time;
        }

        if (obj.comments != null) {
            this.comments = obj.comments;
        }

        if (obj.content != null) {
            this.content = obj.content;
        }

        if (obj.id != null) {
            this.id = obj.id;
        }

        if (obj.is_del != null) {
            this.is_del = obj.is_del;
        }

        if (obj.is_hots != null) {
            this.is_hots = obj.is_hots;
        }

        if (obj.likes != null) {
            this.likes = obj.likes;
        }

        if (obj.pos_lat != null) {
            this.pos_lat = obj.pos_lat;
        }

        if (obj.pos_lng != null) {
            this.pos_lng = obj.pos_lng;
        }

        if (obj.pos_title != null) {
            this.pos_title = obj.pos_title;
        }
        if (obj.status != null) {
            this.status = obj.status;
        }

        if (obj.title != null) {
            this.title = obj.title;
        }
        // Assigns obj's list object itself, so both instances then share it. Because the field
        // starts non-null, this happens even when obj's list is empty, unless that list has been
        // set to null.
        if (obj.trend_img_list != null) {
            this.trend_img_list = obj.trend_img_list;
        }

        if (obj.type != null) {
            this.type = obj.type;
        }

        if (obj.uid != null) {
            this.uid = obj.uid;
        }

        if (obj.uname != null) {
            this.uname = obj.uname;
        }
        // The UserTable is shared, not copied, so later changes through either TrendTable's user
        // are visible to both.
        if (obj.user != null) {
            this.user = obj.user;
        }
        return this;
    }
}
