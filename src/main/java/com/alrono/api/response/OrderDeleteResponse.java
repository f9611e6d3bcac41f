/*
 * Holds a reply whose three members (data, result and status) are all plain text. fromJson reads
 * each member with optString, toJson writes back only the fields that are non-null, and update
 * copies another instance's non-null fields over this one's. A lazily created static instance
 * returned by getInstance gives callers one shared object to parse into or merge into.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeleteResponse extends BaseEntity {

    /**
     * Set by getInstance. Being public, it can also be read or reassigned from outside.
     */
    public static OrderDeleteResponse instance; //单例

    /** 变量类型，（真实的）订单id */
    public String data ;


    /** 变量类型，删除海淘单 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderDeleteResponse getInstance() {   
        // The instance is built only when the field is still null, so every later call returns
        // that same object.
        if (instance == null) 
            instance = new OrderDeleteResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderDeleteResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderDeleteResponse(String strJson) {
        // Delegates to the string overload inherited from BaseEntity.
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderDeleteResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderDeleteResponse fromJson(JSONObject json) {
        // A null argument changes nothing and returns null rather than this.
        if (null == json) {
            return null;
        }
        
        // 属性值复制 （真实的）订单id
        if (null != json.optString("data")) {
            // optString converts a number or boolean to its text form and gives empty text when
            // the key is missing, so data is always overwritten here.
            this.data = json.optString("data");
        }
            
        // 属性值复制 删除海淘单
        if (null != json.optString("result")) {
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
    
            // string类型参数的序列化 （真实的）订单id
            if (null != this.data) {
                // Only non-null fields are written. After a fromJson call, missing keys were
                // stored as empty text, so they come back out as empty strings rather than being
                // dropped.
                json.put("data", this.data);
            }
    
            // string类型参数的序列化 删除海淘单
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The failure is printed and the partly filled object is returned anyway.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderDeleteResponse update(OrderDeleteResponse instance) {    
        // Only non-null fields of the argument win. An empty string still counts as a value and
        // overwrites. A null argument throws NullPointerException.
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
