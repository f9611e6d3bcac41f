/*
 * Models a city-list reply: "data" is parsed into a CityListsData object, while "result" and
 * "status" stay strings. fromJson fills all three from an org.json object, toJson rebuilds it with
 * data nested through its own toJson, and update merges another reply's non-null fields into this
 * one. getInstance provides a single lazily created shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.CityListsData;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListsResponse extends BaseEntity {
    public static CityListsResponse instance;
    /**
     * 返回数据
     */
    public CityListsData data;
    /**
     * 返回结果
     */
    public String result;
    /**
     * 状态码
     */
    public String status;

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static CityListsResponse getInstance() {
        if (null == instance) {
            instance = new CityListsResponse();
        }

        return instance;
    }

    public CityListsResponse() {
    }

    public CityListsResponse(String jsonString) {
        fromJson(jsonString);
    }

    public CityListsResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public CityListsResponse fromJson(JSONObject jsonObject) {
        // A null argument skips parsing, so fields keep their previous values, null when called
        // from the constructor.
        if (jsonObject == null) {
            return null;
        }
        // optJSONObject returns null when "data" is missing or not an object, and that value is
        // handed directly to the CityListsData constructor; each parse replaces data with a new
        // object.
        data = new CityListsData(jsonObject.optJSONObject("data"));
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Nested data is written via its own toJson, so the shape under "data" is set by
            // CityListsData.
            if (data != null)
                jsonObject.put("data", data.toJson());
            if (result != null)
                jsonObject.put("result", result);
            if (status != null)
                jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The data reference is shared after a merge, not copied; entity must be non-null or a
     * NullPointerException is thrown.
     */
    public CityListsResponse update(CityListsResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
