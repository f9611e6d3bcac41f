/*
 * Holds one courier-company record as seven string fields and maps it to and from a JSONObject
 * whose keys equal the field names. fromJson overwrites every listed field, toJson skips null
 * fields, and update copies only the non-null fields of another instance.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递公司的数据实体类
 *
 */
 public class ExpressTable extends BaseEntity {

    public static ExpressTable instance = null;

    /**
     * Returns one lazily created instance that is shared by all callers.
     */
    public static ExpressTable getInstance() {
        if (instance == null) {
            instance = new ExpressTable();
        }
        return instance;
    }

	
	public String id;
	/**
	 * 名称
	 */
	public String express_name;
	/**
	 * 代码
	 */
	public String express_code;
	/**
	 * 网址
	 */
	public String url;
	/**
	 * 电话
	 */
	public String tele;
	/**
	 * 排序
	 */
	public String ordid;
	/**
	 * 描述
	 */
	public String remark;

		

	public ExpressTable() {
	}
	public String getShortName(){
		return "express";
	}


	/**
	 * A null jo leaves all fields null.
	 */
	public ExpressTable(JSONObject jo) {

		this.fromJson(jo);
	}
 
	public ExpressTable(String jsonString) {
		this.fromJson(jsonString);
	}

	/**
	 * Fills the fields and returns this, or returns null without changes for null input.
	 */
	public ExpressTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		if (json.optString("express_code") != null) {
			this.express_code = ( json.optString("express_code"));
		}
	
		if (json.optString("express_name") != null) {
			this.express_name = ( json.optString("express_name"));
		}
	
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
	
		if (json.optString("ordid") != null) {
			this.ordid = ( json.optString("ordid"));
		}
	
		if (json.optString("remark") != null) {
			this.remark = ( json.optString("remark"));
		}
	
		if (json.optString("tele") != null) {
			this.tele = ( json.optString("tele"));
		}
	
		if (json.optString("url") != null) {
			this.url = ( json.optString("url"));
		}
	

		return this;
	}
	/**
	 * Builds a new JSONObject on each call, with no keys for null fields. On JSONException, the
	 * stack trace is printed and the partial object is returned.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {

			if(this.express_code != null){
				jo.put("express_code", this.express_code );
			}

			if(this.express_name != null){
				jo.put("express_name", this.express_name );
			}

			if(this.id != null){
				jo.put("id", this.id );
			}

			if(this.ordid != null){
				jo.put("ordid", this.ordid );
			}

			if(this.remark != null){
				jo.put("remark", this.remark );
			}

			if(this.tele != null){
				jo.put("tele", this.tele );
			}

			if(this.url != null){
				jo.put("url", this.url );
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	/**
	 * Only the non-null fields of table overwrite this one. For example, table.tele "1" with every
	 * other field null changes tele alone. A null table throws NullPointerException.
	 */
	public ExpressTable update( ExpressTable table){

		if(table.express_code != null){
			this.express_code = table.express_code;
		}
		if(table.express_name != null){
			this.express_name = table.express_name;
		}
		if(table.id != null){
			this.id = table.id;
		}
		if(table.ordid != null){
			this.ordid = table.ordid;
		}
		if(table.remark != null){
			this.remark = table.remark;
		}
		if(table.tele != null){
			this.tele = table.tele;
		}
		if(table.url != null){
			this.url = table.url;
		}

		return this;
	}



};
