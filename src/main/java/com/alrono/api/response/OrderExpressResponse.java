/*
 * Holds a reply with an OrderExpressData object under data and text under result and status.
 * fromJson builds the data object and copies the two strings, toJson writes non-null fields back
 * into a new JSONObject, and update overlays another instance's non-null fields. getInstance keeps
 * one shared instance in a static field, created on first use, so parsed replies can be stored and
 * merged in one place.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderExpressData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderExpressResponse extends BaseEntity {

    /**
     * The single shared object behind getInstance. It is public and can be replaced by any caller.
     */
    public static OrderExpressResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderExpressData data ;


    /** 变量类型，获取国内物流信息 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderExpressResponse getInstance() {   
        // The object is created lazily on the first call and reused after that.
        if (instance == null) 
            instance = new OrderExpressResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderExpressResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderExpressResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderExpressResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderExpressResponse fromJson(JSONObject json) {
        // The data field is replaced on every call with an OrderExpressData built from the "data"
        // member. That member is null when it is missing or is not an object.
        if (null == json) {
            // A null argument returns null and leaves all fields untouched.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderExpressData(json.optJSONObject("data"));
            
        // 属性值复制 获取国内物流信息
        if (null != json.optString("result")) {
            // A missing key yields empty text from optString, which replaces any earlier value.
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
                // data is serialized through OrderExpressData.toJson as a nested object.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 获取国内物流信息
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // Only printed. The caller still receives the object with whatever was put before the
            // failure.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderExpressResponse update(OrderExpressResponse instance) {    
        if (null != instance.data) {
            // The same data object is then held by both instances.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this, so calls can be chained.
        return this;
    }

}
