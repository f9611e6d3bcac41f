/*
 * Holds a reply whose data member is an OrderTransaction_detailData and whose result and status
 * members are text. fromJson builds the data object from the nested JSON and copies the two
 * strings, toJson produces a JSONObject from whichever fields are non-null, and update merges
 * another instance's non-null fields into this one. getInstance supplies one static instance,
 * created on first use and shared afterwards, which later parsed replies can be merged into.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderTransaction_detailData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTransaction_detailResponse extends BaseEntity {

    /**
     * Backs getInstance. It is public, so it can be read or reassigned from anywhere.
     */
    public static OrderTransaction_detailResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderTransaction_detailData data ;


    /** 变量类型，根据条件获取交易信息 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderTransaction_detailResponse getInstance() {   
        // The object is constructed only when the field is null, so the first call creates it and
        // each later call returns it.
        if (instance == null) 
            instance = new OrderTransaction_detailResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderTransaction_detailResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderTransaction_detailResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderTransaction_detailResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderTransaction_detailResponse fromJson(JSONObject json) {
        // The data field is rebuilt on every call from the "data" member, which optJSONObject
        // gives as null when it is missing or not an object.
        if (null == json) {
            // Returns null for a null argument, without changing any field.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderTransaction_detailData(json.optJSONObject("data"));
            
        // 属性值复制 根据条件获取交易信息
        if (null != json.optString("result")) {
            // optString returns an empty string for an absent key, so result is overwritten in
            // that case too.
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
                // data is written as a nested object produced by
                // OrderTransaction_detailData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 根据条件获取交易信息
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // Printed only. The caller still receives the object as filled so far.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderTransaction_detailResponse update(OrderTransaction_detailResponse instance) {    
        if (null != instance.data) {
            // The other instance's data object is taken by reference, not copied.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returning this allows chaining.
        return this;
    }

}
