/*
 * Request for a paged item list within a topic, carrying is_fetch_sku, keywords, topic_id and a
 * nested PageParamsData. fromJson reads each key, and toJson writes the set fields back under the
 * same names, with pageParams nested via its own toJson. update overlays the non-null fields of
 * another instance. getInstance returns one shared object, so values persist between callers until
 * replaced.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic_itemListsRequest extends BaseEntity {

    public static Topic_itemListsRequest instance;

    public String is_fetch_sku;

    /**
     * 搜索关键字
     */
    public String keywords;

    public PageParamsData pageParams;

    public String topic_id;

    public static Topic_itemListsRequest getInstance() {
        if (instance == null) {
            instance = new Topic_itemListsRequest();
        }
        return instance;
    }

    public Topic_itemListsRequest() {
    }

    public Topic_itemListsRequest(JSONObject json) {
        fromJson(json);
    }

    public Topic_itemListsRequest(String jsonStr) {
        fromJson(jsonStr);
    }

    public Topic_itemListsRequest fromJson(JSONObject json) {
        if(json == null) return null;
        // optString returns "" for absent keys, so the three string fields are always assigned;
        // e.g. {"topic_id":"7"} sets is_fetch_sku and keywords to "".
        if (json.optString("is_fetch_sku") != null) {
            this.is_fetch_sku = json.optString("is_fetch_sku");
        }
        if (json.optString("keywords") != null) {
            this.keywords = json.optString("keywords");
        }
        {
            // pageParams is built even when the key is missing, in which case optJSONObject hands
            // null to PageParamsData.
            this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        }
        if (json.optString("topic_id") != null) {
            this.topic_id = json.optString("topic_id");
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.is_fetch_sku != null) {
                json.put("is_fetch_sku", this.is_fetch_sku);
            }

            if (this.keywords != null) {
                json.put("keywords", this.keywords);
            }

            // Right after fromJson pageParams is never null, so this key is then always written.
            if (this.pageParams != null) {
                json.put("pageParams", this.pageParams.toJson());
            }

            if (this.topic_id != null) {
                json.put("topic_id", this.topic_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    

    public Topic_itemListsRequest update(Topic_itemListsRequest newInstance) {

        if (newInstance.is_fetch_sku != null) {
            this.is_fetch_sku = newInstance.is_fetch_sku;
        }
        if (newInstance.keywords != null) {
            this.keywords = newInstance.keywords;
        }
        if (newInstance.pageParams != null) {
            // Reference assignment: both requests share the same PageParamsData afterwards.
            this.pageParams = newInstance.pageParams;
        }
        if (newInstance.topic_id != null) {
            this.topic_id = newInstance.topic_id;
        }
        return this;
    }

}
