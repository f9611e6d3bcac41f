/*
 * Holds the reply of the call that sends an SMS verification code, as a nested data object plus
 * result and status strings. fromJson reads a reply into these public fields, toJson writes the
 * non-null ones back, and update merges another reply in field by field.
 */
package com.alrono.api.response;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.SmsSend_verify_codeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口用于发送短信验证码    数据封装对象类
 */
public class SmsSend_verify_codeResponse extends BaseEntity {
    
    public static SmsSend_verify_codeResponse instance;
    public static SmsSend_verify_codeResponse getInstance() { if(instance == null) { instance = new SmsSend_verify_codeResponse(); } return instance; }

    public SmsSend_verify_codeData data;
    public String result;
    public String status;

    public SmsSend_verify_codeResponse() {  }

    public SmsSend_verify_codeResponse(JSONObject json) { fromJson(json); }

    public SmsSend_verify_codeResponse(String json) { fromJson(json); }

    /**
     *
     * @param json 短信验证码发送对象
     * @Description 将json对象转存到SmsSend_verify_codeResponse对象中
     */
    @Override
    public SmsSend_verify_codeResponse fromJson(JSONObject json) {
        if(json == null) return null;

        // Runs before the string fields are read; the data constructor gets null if the reply's
        // data is missing or not an object.
        data = new SmsSend_verify_codeData(json.optJSONObject("data"));
        // Example: {"result":"ok"} leaves result as "ok" and status as "", since optString never
        // returns null.
        if(json.optString("result") != null) { result = json.optString("result"); }
        if(json.optString("status") != null) { status = json.optString("status"); }

        return this;
    }

    /**
     *
     * @return 返回一个已经存储好的数据封装对象--短信验证码发送数据对象
     * @Description 使用一个JsonObject对象存储该对象数据
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            // Since fromJson always sets all three fields, an object it filled produces all three
            // keys here.
            if(data != null) { json.put("data", data.toJson()); }
            if(result != null) { json.put("result", result); }
            if(status != null) { json.put("status", status); }

        } catch(JSONException e) { e.printStackTrace(); }

        return json;
    }

    /**
     *
     * @param updateData 存储短信验证码发送数据对象
     *               非空判断
     */
    public SmsSend_verify_codeResponse update(SmsSend_verify_codeResponse updateData) {

        if(updateData.data != null) { data = updateData.data; }
        if(updateData.result != null) { result = updateData.result; }
        if(updateData.status != null) { status = updateData.status; }

        return this;
    }
}
