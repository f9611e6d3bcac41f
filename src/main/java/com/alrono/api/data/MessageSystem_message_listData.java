/*
 * Wraps one page of system messages: MessageTable entries plus paging info. fromJson appends each
 * element of the list array to list and replaces pageInfo, toJson writes both back, and update
 * swaps in another instance's list and pageInfo by reference. The shared getInstance object keeps
 * appending on repeated parses, so earlier pages remain in list.
 */
package com.alrono.api.data;

import com.alrono.api.BaseEntity;
import com.alrono.api.table.MessageTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystem_message_listData extends BaseEntity {

	public ArrayList<MessageTable> list = new ArrayList<MessageTable>();// 消息列表

	public PageInfoData pageInfo;

	// ----------------------------------------
	public static MessageSystem_message_listData instance;

	public static MessageSystem_message_listData getInstance() {
		if (instance == null) {
			instance = new MessageSystem_message_listData();
		}
		return instance;
	}

	public MessageSystem_message_listData() {
	}

	public MessageSystem_message_listData(String str) {
		fromJson(str);
	}

	public MessageSystem_message_listData(JSONObject obj) {
		fromJson(obj);
	}

	// 更新需要更新的信息字段
	public MessageSystem_message_listData update(
			MessageSystem_message_listData obj) {
		// Assigning the reference means later changes to obj.list also show up here.
		if (null != obj.list) {
			this.list = obj.list;
		}
		if (null != obj.pageInfo) {
			this.pageInfo = obj.pageInfo;
		}

		return this;
	}

	@Override
	public MessageSystem_message_listData fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		try {
			JSONArray arrayList = data.optJSONArray("list");
			if (null != arrayList) {
				for (int i = 0; i < arrayList.length(); i++) {
					// A non-object element throws out of the loop into the catch, keeping the
					// messages read before it and dropping the rest.
					JSONObject obj = arrayList.getJSONObject(i);
					MessageTable entity = new MessageTable();
					entity.fromJson(obj);
					this.list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.pageInfo = new PageInfoData(data.optJSONObject("pageInfo"));

		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.list.size(); i++) {
				MessageTable entity = this.list.get(i);
				JSONObject item = entity.toJson();
				jsonArray.put(item);
			}
			// list is written as an empty array when there are no messages.
			object.put("list", jsonArray);
			if (null != this.pageInfo) {
				object.put("pageInfo", this.pageInfo.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
