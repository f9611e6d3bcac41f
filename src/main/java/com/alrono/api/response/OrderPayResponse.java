/*
 * Holds a reply in which data is an OrderPayData object and result and status are text. fromJson
 * creates the data object and copies both strings from a JSONObject, toJson writes the set fields
 * back out with data nested, and update overlays another instance's non-null fields. A static
 * instance created by getInstance on its first call gives every caller one shared object.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.OrderPayData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayResponse extends BaseEntity {

    /**
     * The instance behind getInstance. It is public, so callers can also swap it out.
     */
    public static OrderPayResponse instance; //单例

    /** 变量类型，返回类 */
    public OrderPayData data ;


    /** 变量类型，支付海淘单 */
    public String result ;


    /** 变量类型，状态码 */
    public String status ;


    /** 获取单例实例 */
    public static OrderPayResponse getInstance() {   
        // Created lazily on the first call and returned unchanged by the calls after.
        if (instance == null) 
            instance = new OrderPayResponse();
        return instance;
    }
    
    /** 默认构造 */
    public OrderPayResponse() {
    }

    /** 构造，通过json字符串 */
    public OrderPayResponse(String strJson) {
        fromJson(strJson);
    }
    
    /** 构造，通过JSONObject */
    public OrderPayResponse(JSONObject json) {
        fromJson(json);
    }

    /** 解析JSONObject */
    @Override
    public OrderPayResponse fromJson(JSONObject json) {
        // The data field is replaced on every call with an OrderPayData built from the "data"
        // member, which is null when missing or not an object.
        if (null == json) {
            // A null argument leaves the fields untouched and returns null.
            return null;
        }
        
        // 复杂对象JSONObject 返回类
        data = new OrderPayData(json.optJSONObject("data"));
            
        // 属性值复制 支付海淘单
        if (null != json.optString("result")) {
            // A missing key still sets result, to the empty text that optString returns.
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
                // Nested as an object through OrderPayData.toJson.
                json.put("data", this.data.toJson());
            }
    
            // string类型参数的序列化 支付海淘单
            if (null != this.result) {
                json.put("result", this.result);
            }
    
            // string类型参数的序列化 状态码
            if (null != this.status) {
                json.put("status", this.status);
            }
    
        } catch (JSONException e) {
            // The exception is printed, and the partially built object is returned.
            e.printStackTrace();
        }
        return json;
    }

    /** 独立更新 */
    public OrderPayResponse update(OrderPayResponse instance) {    
        if (null != instance.data) {
            // The reference is shared between the two instances, not copied.
            this.data = instance.data;
        } 
        if (null != instance.result) {
            this.result = instance.result;
        } 
        if (null != instance.status) {
            this.status = instance.status;
        } 
        // Returns this so calls can be chained.
        return this;
    }

}
