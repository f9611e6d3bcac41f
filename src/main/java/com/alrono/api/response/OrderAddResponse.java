/*
 * Holds a reply as three public fields: data as an OrderAddData object, and result and status as
 * text. fromJson fills the fields from a JSONObject, toJson writes the non-null ones back out, and
 * update merges another instance's non-null fields into this one. getInstance hands out one lazily
 * created instance that is kept in a static field and shared by every caller.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderAddData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddResponse extends BaseEntity {

    /**
     * Backs getInstance. It is public, so any code can read or replace the shared object directly.
     */
    public static OrderAddResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderAddData data ;


    /** 变量类型，新建海淘单 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderAddResponse getInstance() {   
        // The object is created on the first call only. Later calls return the same object, so a
        // change made by one caller is seen by all.
        if (instance == null) 
            instance = new OrderAddResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderAddResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderAddResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderAddResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderAddResponse fromJson(JSONObject json) {
        // A null argument leaves every field as it was and returns null instead of this, so
        // callers that chain on the result must check it.
        if (null == json) {
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderAddData(json.optJSONObject("data"));
            
        // 属性值复制 新建海淘单
        if (null != json.optString("result")) {
            // org.json's optString returns an empty string for a missing key, so an absent result
            // overwrites the field with empty text rather than keeping the old value.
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
                // data is nested as its own JSON object, built by OrderAddData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 新建海淘单
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The exception is only printed, and whatever was built so far is still returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderAddResponse update(OrderAddResponse instance) {    
        if (null != instance.data) {
            // The reference is shared, not copied, so later changes to the other instance's data
            // also show here.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returning this allows chaining, as in getInstance().update(parsed), which merges a fresh
        // reply into the shared object.
        return this;
    }

}
