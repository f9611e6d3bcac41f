/*
 * Holds a reply made of an OrderListsData object under data and text under result and status.
 * fromJson builds the data object and copies the strings from a JSONObject, toJson turns the
 * fields that are set back into JSON, and update overlays another instance's non-null fields.
 * getInstance lazily creates and then keeps returning one static instance, so every caller works
 * on the same shared copy.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderListsData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListsResponse extends BaseEntity {

    /**
     * Holds the object handed out by getInstance. It is public and so can be replaced by anyone.
     */
    public static OrderListsResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderListsData data ;


    /** 变量类型，获取海淘单列表 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderListsResponse getInstance() {   
        // The instance is made on first use and reused on each call after.
        if (instance == null) 
            instance = new OrderListsResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderListsResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderListsResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderListsResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderListsResponse fromJson(JSONObject json) {
        // The data field is replaced on every parse with an OrderListsData built from the "data"
        // member, which is null when absent or not an object.
        if (null == json) {
            // A null argument returns null and keeps the current fields.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderListsData(json.optJSONObject("data"));
            
        // 属性值复制 获取海淘单列表
        if (null != json.optString("result")) {
            // A missing key still assigns result, with the empty text returned by optString.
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
                // Serialized as a nested object by OrderListsData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 获取海淘单列表
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The error is printed, and the JSON built so far is returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderListsResponse update(OrderListsResponse instance) {    
        if (null != instance.data) {
            // Both instances then refer to the same data object.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this so that calls can be chained.
        return this;
    }

}
