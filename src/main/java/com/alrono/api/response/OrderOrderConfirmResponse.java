/*
 * Holds a reply made of three text members: data, result and status. fromJson copies each member
 * with optString, toJson writes the fields that are non-null back into a new JSONObject, and
 * update replaces this instance's fields with the non-null fields of another. getInstance hands
 * every caller the same lazily created static instance, which serves as a shared place to store or
 * merge replies of this kind.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOrderConfirmResponse extends BaseEntity {

    /**
     * The shared object returned by getInstance. It is public and so open to direct reassignment.
     */
    public static OrderOrderConfirmResponse instance; //单例

    /** 变量类型，（真实的）订单id */
    public String data ;


    /** 变量类型，海淘单收货完成 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderOrderConfirmResponse getInstance() {   
        // Built only while the field is null. Every later call gets that same object back.
        if (instance == null) 
            instance = new OrderOrderConfirmResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderOrderConfirmResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderOrderConfirmResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderOrderConfirmResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderOrderConfirmResponse fromJson(JSONObject json) {
        // A null argument leaves the fields unchanged and returns null instead of this.
        if (null == json) {
            return null;
        }
        
        // 属性值复制 （真实的）订单id
        if (null != json.optString("data")) {
            // optString yields the value's text form, for example a numeric 12 becomes "12", and
            // yields empty text when the key is absent.
            this.data = json.optString("data");
        }
            
        // 属性值复制 海淘单收货完成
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
                // A field that is null is skipped, so its key is left out of the output. Empty
                // strings are still written.
                json.put("data", this.data);
            }
    
            // string类型参数的序列化 海淘单收货完成
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The exception is only printed. The caller gets what was built before it.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderOrderConfirmResponse update(OrderOrderConfirmResponse instance) {    
        // Throws NullPointerException for a null argument. Empty strings count as values and
        // overwrite.
        if (null != instance.data) {
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this for chaining onto getInstance().
        return this;
    }

}
