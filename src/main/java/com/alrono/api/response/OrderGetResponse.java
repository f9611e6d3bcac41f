/*
 * Holds a reply in which data is an OrderTable and result and status are text. fromJson fills all
 * three from a JSONObject, toJson rebuilds a JSONObject from the fields that are set, and update
 * copies non-null fields from another instance into this one. A public static instance, created
 * the first time getInstance runs, serves as the shared copy that later replies can be merged
 * into.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.OrderTable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGetResponse extends BaseEntity {

    /**
     * Shared object created by getInstance. It is public, so it may also be set directly.
     */
    public static OrderGetResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderTable data ;


    /** 变量类型，获取海淘单 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderGetResponse getInstance() {   
        // The object is only created while the field is null. Each later call returns the existing
        // object.
        if (instance == null) 
            instance = new OrderGetResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderGetResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderGetResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderGetResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderGetResponse fromJson(JSONObject json) {
        // The data field is always replaced with a new OrderTable built from the "data" member,
        // which optJSONObject returns as null when absent or not an object.
        if (null == json) {
            // Returns null for a null argument, with the fields unchanged.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderTable(json.optJSONObject("data"));
            
        // 属性值复制 获取海淘单
        if (null != json.optString("result")) {
            // An absent key still sets result, to the empty string that optString returns.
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
                // The table is written as a nested object via OrderTable.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 获取海淘单
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The error is printed, and the partial object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderGetResponse update(OrderGetResponse instance) {    
        if (null != instance.data) {
            // The reference is shared, not copied.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returning this lets update be chained onto getInstance().
        return this;
    }

}
