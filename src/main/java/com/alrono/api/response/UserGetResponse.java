/*
 * Holds a reply made of a UserTable parsed from the "data" object plus the "result" and "status"
 * strings, and converts it both ways with org.json. fromJson fills all three fields, toJson writes
 * back only the non-null ones, and update merges another reply into this one.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息 返回数据封装对象类
 */
public class UserGetResponse extends BaseEntity {

    /**
     * Created on the first getInstance call and returned on every later one; constructors never
     * set it.
     */
    public static UserGetResponse instance; //单例

    /** 变量类型，返回类 */
    public UserTable data ;

    /** 变量类型，返回结果 */
    public String result ;

    /** 变量类型，状态码 */
    public String status ;

    /** 获取单例实例 */
    public static UserGetResponse getInstance() {
        if (instance == null)
            instance = new UserGetResponse();
        return instance;
    }

    /** 默认构造 */
    public UserGetResponse() {
    }

    /** 构造，通过json字符串 */
    public UserGetResponse(String strJson) {
        fromJson(strJson);
    }

    /** 构造，通过JSONObject */
    public UserGetResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public UserGetResponse fromJson(JSONObject json) {
        // A null input returns null and leaves every field as it was; otherwise data is replaced
        // by a new UserTable even when "data" is absent, so it is never null after a parse.
        if (null == json) {
            return null;
        }

        // 复杂对象JSONObject 返回类
        data = new UserTable(json.optJSONObject("data"));

        // 属性值复制 返回结果
        if (null != json.optString("result")) {
            // optString falls back to an empty string for a missing key, so a reply without
            // "result" still overwrites the field.
            this.result = json.optString("result");
        }

        // 属性值复制 状态码
        if (null != json.optString("status")) {
            this.status = json.optString("status");
        }

        return this;
    }

    /** 序列化 */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // 复杂对象的序列化 返回类
            if (null != this.data) {
                json.put("data", this.data.toJson());
            }

            // string类型参数的序列化 返回结果
            if (null != this.result) {
                json.put("result", this.result);
            }

            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public UserGetResponse update(UserGetResponse instance) {
        // The argument must not be null; its data object is shared with this one, not copied.
        if (null != instance.data) {
            this.data = instance.data;
        }
        if (null != instance.result) {
            this.result = instance.result;
        }
        if (null != instance.status) {
            this.status = instance.status;
        }
        return this;
    }

}
