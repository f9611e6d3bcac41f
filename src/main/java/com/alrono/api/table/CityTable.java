/*
 * Holds one city record, including a parent reference, as strings, and converts it to and from
 * JSON using keys that match the field names. fromJson fills the fields from a JSONObject, toJson
 * emits only the non-null fields, and update merges the non-null fields of another record. The pid
 * and spid values are carried through unchanged; nothing here resolves or checks them.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市的数据实体类
 *
 */
 public class CityTable extends BaseEntity {

    public static CityTable instance = null;

    /**
     * Creates the shared instance on first use and returns that same object afterwards; the public
     * field lets callers replace it.
     */
    public static CityTable getInstance() {
        if (instance == null) {
            instance = new CityTable();
        }
        return instance;
    }

	
	public String id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 父ID
	 */
	public String pid;
	/**
	 * Stored and serialized under the "spid" key with no transformation.
	 */
	public String spid;
	/**
	 * 排序
	 */
	public String ordid;
	/**
	 * 添加时间
	 */
	public String add_time;
	/**
	 * 更新时间
	 */
	public String update_time;
	/**
	 * 状态
	 */
	public String status;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 是否开放
	 */
	public String is_open;

		

	public CityTable() {
	}
	/**
	 * Constant key for this entity type.
	 */
	public String getShortName(){
		return "city";
	}


	/**
	 * With a null jo, no field is set.
	 */
	public CityTable(JSONObject jo) {

		this.fromJson(jo);
	}
 
	public CityTable(String jsonString) {
		this.fromJson(jsonString);
	}

	/**
	 * Returns this after filling the fields, or null for null input. Because optString returns a
	 * string for any key, existing values are replaced rather than kept.
	 */
	public CityTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		if (json.optString("add_time") != null) {
			this.add_time = json.optString("add_time");
		}
	
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
	
		if (json.optString("is_open") != null) {
			this.is_open = ( json.optString("is_open"));
		}
	
		if (json.optString("name") != null) {
			this.name = ( json.optString("name"));
		}
	
		if (json.optString("ordid") != null) {
			this.ordid = json.optString("ordid");
		}
	
		if (json.optString("pid") != null) {
			this.pid = json.optString("pid");
		}
	
		if (json.optString("remark") != null) {
			this.remark = ( json.optString("remark"));
		}
	
		if (json.optString("spid") != null) {
			this.spid = json.optString("spid");
		}
	
		if (json.optString("status") != null) {
			this.status = ( json.optString("status"));
		}
	
		if (json.optString("update_time") != null) {
			this.update_time = json.optString("update_time");
		}
	

		return this;
	}
	/**
	 * Keys for null fields are left out. On JSONException, the stack trace is printed and the
	 * partly built object is returned.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {

			if(this.add_time != null){
				jo.put("add_time", this.add_time );
			}

			if(this.id != null){
				jo.put("id", this.id );
			}

			if(this.is_open != null){
				jo.put("is_open", this.is_open );
			}

			if(this.name != null){
				jo.put("name", this.name );
			}

			if(this.ordid != null){
				jo.put("ordid", this.ordid );
			}

			if(this.pid != null){
				jo.put("pid", this.pid );
			}

			if(this.remark != null){
				jo.put("remark", this.remark );
			}

			if(this.spid != null){
				jo.put("spid", this.spid );
			}

			if(this.status != null){
				jo.put("status", this.status );
			}

			if(this.update_time != null){
				jo.put("update_time", this.update_time );
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	/**
	 * A field changes only when table's value is non-null. For example, table.name "X" with
	 * table.pid null updates name and keeps pid. A null table throws NullPointerException.
	 */
	public CityTable update( CityTable table){

		if(table.add_time != null){
			this.add_time = table.add_time;
		}
		if(table.id != null){
			this.id = table.id;
		}
		if(table.is_open != null){
			this.is_open = table.is_open;
		}
		if(table.name != null){
			this.name = table.name;
		}
		if(table.ordid != null){
			this.ordid = table.ordid;
		}
		if(table.pid != null){
			this.pid = table.pid;
		}
		if(table.remark != null){
			this.remark = table.remark;
		}
		if(table.spid != null){
			this.spid = table.spid;
		}
		if(table.status != null){
			this.status = table.status;
		}
		if(table.update_time != null){
			this.update_time = table.update_time;
		}

		return this;
	}



};
