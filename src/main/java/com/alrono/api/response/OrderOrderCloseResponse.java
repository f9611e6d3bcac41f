/*
 * Holds a reply whose data, result and status members are all strings. fromJson copies each one
 * with optString, toJson puts the non-null fields into a new JSONObject, and update takes the
 * non-null fields of another instance. getInstance keeps a single static instance, created when
 * first asked for, so callers can share one object and merge later replies into it.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOrderCloseResponse extends BaseEntity {

    /**
     * Static field behind getInstance. It is public, so any code may overwrite it.
     */
    public static OrderOrderCloseResponse instance; //单例

    /** 变量类型，（真实的）订单id */
    public String data ;


    /** 变量类型，关闭海淘单 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderOrderCloseResponse getInstance() {   
        // The object is created only on the first call. After that the stored object is returned.
        if (instance == null) 
            instance = new OrderOrderCloseResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderOrderCloseResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderOrderCloseResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderOrderCloseResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderOrderCloseResponse fromJson(JSONObject json) {
        // For a null argument nothing is changed and null is returned.
        if (null == json) {
            return null;
        }
        
        // 属性值复制 （真实的）订单id
        if (null != json.optString("data")) {
            // data is stored as text. A numeric value in the reply becomes its string form through
            // optString, and a missing key becomes empty text.
            this.data = json.optString("data");
        }
            
        // 属性值复制 关闭海淘单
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
                // Written only when non-null. Fields read by fromJson are never null, since
                // optString returns empty text for missing keys.
                json.put("data", this.data);
            }
    
            // string类型参数的序列化 关闭海淘单
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // Printed and otherwise ignored. The partial object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderOrderCloseResponse update(OrderOrderCloseResponse instance) {    
        // Passing null as the argument throws NullPointerException. An empty string in the
        // argument still replaces this field.
        if (null != instance.data) {
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this, allowing chained calls.
        return this;
    }

}
