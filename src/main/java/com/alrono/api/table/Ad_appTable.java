/*
 * Holds one rotating-image record as fifteen string fields and moves it between JSON and memory.
 * fromJson copies each key into the field of the same name. toJson writes each non-null field back
 * under that key. update merges the non-null fields of another instance into this one. Every value
 * stays a string, so nothing here parses times, prices or counts.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [应用首页滚动图片]的数据实体类
 *
 */
 public class Ad_appTable extends BaseEntity {

    /**
     * Public and writable, so any caller can replace or clear the shared object that getInstance
     * hands out.
     */
    public static Ad_appTable instance = null;

    /**
     * Creates the instance on the first call while the field is null and returns that same object
     * afterwards, so values set on it are seen by every caller.
     */
    public static Ad_appTable getInstance() {
        if (instance == null) {
            instance = new Ad_appTable();
        }
        return instance;
    }

	
	/**
	 * id
	 */
	public String id;
	/**
	 * 图片
	 */
	public String img;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 排序
	 */
	public String ordid;
	/**
	 * 添加时间
	 */
	public String add_time;
	/**
	 * 开始时间
	 */
	public String start_time;
	/**
	 * 结束时间
	 */
	public String end_time;
	/**
	 * 板块ID
	 */
	public String board_id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 价格
	 */
	public String price;
	/**
	 * 描述
	 */
	public String desc;
	/**
	 * 数量
	 */
	public String nums;
	/**
	 * 类型
	 */
	public String type;
	/**
	 * 应用分类
	 */
	public String app_type;

	/**
	 * 状态
	 */
	public String status;


		

	public Ad_appTable() {
	}
	/**
	 * Fixed key for this entity type; it does not depend on any field value.
	 */
	public String getShortName(){
		return "ad_app";
	}


	/**
	 * When jo is null, fromJson returns at once and every field stays null.
	 */
	public Ad_appTable(JSONObject jo) {

		this.fromJson(jo);
	}
 
	/**
	 * Calls the String overload of fromJson, which this class does not declare, so it is the one
	 * inherited from BaseEntity.
	 */
	public Ad_appTable(String jsonString) {
		this.fromJson(jsonString);
	}

	/**
	 * Fills the fields in place and returns this, or returns null for a null argument. optString
	 * yields a string even for an absent key, so each listed field is overwritten on every call,
	 * unlike update, which keeps existing values.
	 */
	public Ad_appTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		if (json.optString("add_time") != null) {
			this.add_time = json.optString("add_time");
		}
	
		if (json.optString("app_type") != null) {
			this.app_type = ( json.optString("app_type"));
		}
	
		if (json.optString("board_id") != null) {
			this.board_id = json.optString("board_id");
		}
	
		if (json.optString("content") != null) {
			this.content = ( json.optString("content"));
		}
	
		if (json.optString("desc") != null) {
			this.desc = ( json.optString("desc"));
		}
	
		if (json.optString("end_time") != null) {
			this.end_time = json.optString("end_time");
		}
	
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
	
		if (json.optString("img") != null) {
			this.img = ( json.optString("img"));
		}
	
		if (json.optString("name") != null) {
			this.name = ( json.optString("name"));
		}
	
		if (json.optString("nums") != null) {
			this.nums = ( json.optString("nums"));
		}
	
		if (json.optString("ordid") != null) {
			this.ordid = ( json.optString("ordid"));
		}
	
		if (json.optString("price") != null) {
			this.price = ( json.optString("price"));
		}
	
		if (json.optString("start_time") != null) {
			this.start_time = json.optString("start_time");
		}
	
		if (json.optString("status") != null) {
			this.status = ( json.optString("status"));
		}
	
		if (json.optString("type") != null) {
			this.type = ( json.optString("type"));
		}
	

		return this;
	}
	/**
	 * Builds a fresh object on each call, and a null field leaves its key out entirely. If put
	 * throws JSONException, the stack trace is printed and the keys added so far are still
	 * returned.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {

			if(this.add_time != null){
				jo.put("add_time", this.add_time );
			}

			if(this.app_type != null){
				jo.put("app_type", this.app_type );
			}

			if(this.board_id != null){
				jo.put("board_id", this.board_id );
			}

			if(this.content != null){
				jo.put("content", this.content );
			}

			if(this.desc != null){
				jo.put("desc", this.desc );
			}

			if(this.end_time != null){
				jo.put("end_time", this.end_time );
			}

			if(this.id != null){
				jo.put("id", this.id );
			}

			if(this.img != null){
				jo.put("img", this.img );
			}

			if(this.name != null){
				jo.put("name", this.name );
			}

			if(this.nums != null){
				jo.put("nums", this.nums );
			}

			if(this.ordid != null){
				jo.put("ordid", this.ordid );
			}

			if(this.price != null){
				jo.put("price", this.price );
			}

			if(this.start_time != null){
				jo.put("start_time", this.start_time );
			}

			if(this.status != null){
				jo.put("status", this.status );
			}

			if(this.type != null){
				jo.put("type", this.type );
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	/**
	 * Copies only the non-null fields of table over this one and returns this, so calls can be
	 * chained. For example, with this.price "10" and table.price null, price stays "10"; with
	 * table.price "12" it becomes "12". A null table throws NullPointerException.
	 */
	public Ad_appTable update( Ad_appTable table){

		if(table.add_time != null){
			this.add_time = table.add_time;
		}
		if(table.app_type != null){
			this.app_type = table.app_type;
		}
		if(table.board_id != null){
			this.board_id = table.board_id;
		}
		if(table.content != null){
			this.content = table.content;
		}
		if(table.desc != null){
			this.desc = table.desc;
		}
		if(table.end_time != null){
			this.end_time = table.end_time;
		}
		if(table.id != null){
			this.id = table.id;
		}
		if(table.img != null){
			this.img = table.img;
		}
		if(table.name != null){
			this.name = table.name;
		}
		if(table.nums != null){
			this.nums = table.nums;
		}
		if(table.ordid != null){
			this.ordid = table.ordid;
		}
		if(table.price != null){
			this.price = table.price;
		}
		if(table.start_time != null){
			this.start_time = table.start_time;
		}
		if(table.status != null){
			this.status = table.status;
		}
		if(table.type != null){
			this.type = table.type;
		}

		return this;
	}


 };
