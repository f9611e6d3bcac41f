/*
 * Holds a system-message-list reply: "data" becomes a MessageSystem_message_listData object, and
 * "result" and "status" stay strings. fromJson builds all three from an org.json object, toJson
 * writes them back with data nested through its own toJson, and update merges in another reply's
 * non-null values. A static instance is created on first use and shared through getInstance.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.MessageSystem_message_listData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystem_message_listResponse extends BaseEntity {
    public static MessageSystem_message_listResponse instance;
    /**
     * 系统消息列表
     */
    public MessageSystem_message_listData data;
    /**
     * 返回结果类型
     */
    public String result;
    /**
     * 返回结果码
     */
    public String status;

    /**
     * Returns the shared object, creating it with all fields null on the first call.
     */
    public static MessageSystem_message_listResponse getInstance() {
        if (null == instance) {
            instance = new MessageSystem_message_listResponse();
        }

        return instance;
    }

    public MessageSystem_message_listResponse() {
    }

    public MessageSystem_message_listResponse(String jsonString) {
        fromJson(jsonString);
    }

    public MessageSystem_message_listResponse(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public MessageSystem_message_listResponse fromJson(JSONObject jsonObject) {
        // Returning null here leaves the current fields untouched, so the JSONObject constructor
        // given null produces an object whose fields are all null.
        if (jsonObject == null) {
            return null;
        }
        // A new MessageSystem_message_listData is built on every parse and receives null from
        // optJSONObject when "data" is absent or not an object.
        data = new MessageSystem_message_listData(jsonObject.optJSONObject("data"));
        // Missing keys become "" through optString, so {"status":"0"} parses to result "" and
        // status "0".
        result = (jsonObject.optString("result") == null) ? null : jsonObject.optString("result");
        status = (jsonObject.optString("status") == null) ? null : jsonObject.optString("status");
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The nested value comes from data.toJson(); a JSONException from any put is printed,
            // and the object built so far is returned.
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
     * Example: entity with data set and status null replaces this reply's data and keeps its
     * status; both replies then share the same data object, and a null entity throws
     * NullPointerException.
     */
    public MessageSystem_message_listResponse update(MessageSystem_message_listResponse entity) {
        if (entity.data != null)
            this.data = entity.data;
        if (entity.result != null)
            this.result = entity.result;
        if (entity.status != null)
            this.status = entity.status;
        return this;
    }

}
