/*
 * Carries only paging parameters for a request body, under the JSON key "pageParams". fromJson
 * always replaces them with a new PageParamsData built from the nested object, and toJson nests
 * PageParamsData.toJson when the field is set. update takes the other request's reference if it is
 * non-null, and getInstance lazily creates one shared object.
 */
package com.alrono.api.request;

import com.alrono.api.BaseEntity;
import com.alrono.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystem_message_listRequest extends BaseEntity{
	public PageParamsData pageParams;	//pageParams	object	

	public static MessageSystem_message_listRequest instance;
	
	public static MessageSystem_message_listRequest getInstance() {
		if (instance==null) {
			instance = new MessageSystem_message_listRequest();
		}
		return instance;
	}
	
	public MessageSystem_message_listRequest() {
		super();
	}
	
	public MessageSystem_message_listRequest(JSONObject json) {
		super();
		fromJson(json);
	}
	
	public MessageSystem_message_listRequest(String jsonStr) {
		super();
		fromJson(jsonStr);
	}
	
	public MessageSystem_message_listRequest fromJson(JSONObject json) {
		if (json==null) {
			return null;
		}
		
		// After any non-null parse this field is non-null, even if the input lacked the key,
		// because the constructor runs with whatever optJSONObject returns.
		this.pageParams = new PageParamsData(json.optJSONObject("pageParams"));
		
		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (this.pageParams!=null) {
				json.put("pageParams", pageParams.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 使用传入对象的非空字段更新本对象
	 */
	public MessageSystem_message_listRequest update(MessageSystem_message_listRequest data) {

		if (data.pageParams!=null) {
			this.pageParams =data.pageParams;
		}
		
		return this;
	}

}
