/*
 * Holds a reply whose data member is an OrderGet_pays_listData and whose result and status members
 * are text. fromJson builds the data object and copies both strings, toJson writes every non-null
 * field back, and update merges in the non-null fields of another instance. A static instance
 * created lazily by getInstance acts as one shared object that every caller of getInstance sees,
 * so replies can be merged into one place over time.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderGet_pays_listData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGet_pays_listResponse extends BaseEntity {

    /**
     * Backing field of getInstance. It is public, so it can also be reassigned directly.
     */
    public static OrderGet_pays_listResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderGet_pays_listData data ;


    /** 变量类型，获取支付列表 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderGet_pays_listResponse getInstance() {   
        // Creation happens only while the field is null. From then on the same object is returned.
        if (instance == null) 
            instance = new OrderGet_pays_listResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderGet_pays_listResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderGet_pays_listResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderGet_pays_listResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderGet_pays_listResponse fromJson(JSONObject json) {
        // The data field is rebuilt on every call from the "data" member. optJSONObject returns
        // null for that member when it is missing or is not an object.
        if (null == json) {
            // For a null argument the fields stay as they were and null is returned, not this.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderGet_pays_listData(json.optJSONObject("data"));
            
        // 属性值复制 获取支付列表
        if (null != json.optString("result")) {
            // optString returns an empty string for a missing key, so result is overwritten even
            // then.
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
                // Nested through OrderGet_pays_listData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 获取支付列表
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The exception is printed. The method still returns the partially filled object.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderGet_pays_listResponse update(OrderGet_pays_listResponse instance) {    
        if (null != instance.data) {
            // The list object is shared with the other instance, not copied.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returning this allows the call to be chained.
        return this;
    }

}
