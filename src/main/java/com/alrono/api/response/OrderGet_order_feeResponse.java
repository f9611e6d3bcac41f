/*
 * Holds a reply with three text members: data, result and status. fromJson copies each member
 * through optString, toJson writes the non-null fields into a fresh JSONObject, and update lets
 * another instance's non-null fields replace this one's. getInstance returns a single static
 * instance created on demand, which callers can share to parse into or merge later replies into.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGet_order_feeResponse extends BaseEntity {

    /**
     * Shared instance for getInstance. It is public and therefore also writable from outside.
     */
    public static OrderGet_order_feeResponse instance; //单例

    /** 变量类型，当前的费率 */
    public String data ;


    /** 变量类型，获取费率 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderGet_order_feeResponse getInstance() {   
        // The object is created once, on the first call, and that same object is returned
        // afterwards.
        if (instance == null) 
            instance = new OrderGet_order_feeResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderGet_order_feeResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderGet_order_feeResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderGet_order_feeResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderGet_order_feeResponse fromJson(JSONObject json) {
        // A null argument returns null and does not touch the fields.
        if (null == json) {
            return null;
        }
        
        // 属性值复制 当前的费率
        if (null != json.optString("data")) {
            // optString turns a numeric value into its text form, so data holds text even when the
            // reply sends a number. A missing key gives empty text.
            this.data = json.optString("data");
        }
            
        // 属性值复制 获取费率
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
    
            // string类型参数的序列化 当前的费率
            if (null != this.data) {
                // Fields that are null are left out of the output. Empty strings are kept.
                json.put("data", this.data);
            }
    
            // string类型参数的序列化 获取费率
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // Printed only. The caller gets the object with whatever was added before the error.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderGet_order_feeResponse update(OrderGet_order_feeResponse instance) {    
        // A null argument throws NullPointerException. Empty strings in the argument count as
        // values and overwrite this instance's fields.
        if (null != instance.data) {
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this for chaining.
        return this;
    }

}
