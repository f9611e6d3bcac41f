/*
 * Holds a reply with an OrderUpdate_addressData object under data and text under result and
 * status. fromJson builds the data object and copies the strings from a JSONObject, toJson writes
 * the fields that are set back into JSON with data nested, and update overlays another instance's
 * non-null fields onto this one. getInstance creates a single static instance on first use and
 * returns it on every call, so all callers share that one object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderUpdate_addressData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUpdate_addressResponse extends BaseEntity {

    /**
     * Field behind getInstance. It is public and can be replaced by any code.
     */
    public static OrderUpdate_addressResponse instance; //单例

    /** 变量类型，返回类型 */
    public OrderUpdate_addressData data ;


    /** 变量类型，更新收货地址 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderUpdate_addressResponse getInstance() {   
        // The object is made when the field is still null. Later calls reuse it.
        if (instance == null) 
            instance = new OrderUpdate_addressResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderUpdate_addressResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderUpdate_addressResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderUpdate_addressResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderUpdate_addressResponse fromJson(JSONObject json) {
        // The data field is always replaced with a new OrderUpdate_addressData built from the
        // "data" member, which is null when missing or not an object.
        if (null == json) {
            // A null argument keeps the current fields and returns null, not this.
            return null;
        }
        
        // 复杂对象JSONObject 返回类型
        data = new OrderUpdate_addressData(json.optJSONObject("data"));
            
        // 属性值复制 更新收货地址
        if (null != json.optString("result")) {
            // A missing key assigns the empty string from optString, replacing any earlier result.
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

            // 复杂对象的序列化 返回类型
            if (null != this.data) {
                // Serialized as a nested object by OrderUpdate_addressData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 更新收货地址
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // Only printed. The object built up to that point is returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderUpdate_addressResponse update(OrderUpdate_addressResponse instance) {    
        if (null != instance.data) {
            // Both instances then share the same data object.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this, so update can be chained, for example getInstance().update(parsed).
        return this;
    }

}
