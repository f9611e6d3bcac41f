/*
 * Holds one shopping-cart line as string fields plus a nested item entity and item SKU entity, and
 * converts it to and from JSON. fromJson reads the flat keys into strings and builds ItemTable and
 * Item_skuTable from the nested "item" and "item_sku" values. toJson reverses this by calling
 * toJson on those two entities. update merges the non-null fields of another cart line and shares
 * its nested objects instead of rebuilding them. The isChecked flag takes part in none of these
 * paths.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车的数据实体类
 *
 */
 public class CartTable extends BaseEntity {

    public static CartTable instance = null;

    /**
     * Creates one shared instance on the first call and returns that same object on each later
     * call.
     */
    public static CartTable getInstance() {
        if (instance == null) {
            instance = new CartTable();
        }
        return instance;
    }

	
	public String id;
	/**
	 * 拼团ID
	 */
	public String tuan_id;
	/**
	 * 专题ID
	 */
	public String topic_id;
	/**
	 * 商品ID
	 */
	public String item_id;
	/**
	 * 商品sku_id
	 */
	public String sku_id;
	public String item_sku_title;
	/**
	 * fromJson always assigns a new ItemTable here, even when the JSON has no "item" object.
	 */
	public ItemTable item;
	/**
	 * Like item, fromJson replaces this with a new object on every call.
	 */
	public Item_skuTable item_sku;
	/**
	 * 数量
	 */
	public String nums;
	/**
	 * 价格
	 */
	public String price;
	/**
	 * 规格名字
	 */
	public String attr;
	/**
	 * 快递
	 */
	public String express;
	/**
	 * 用户ID
	 */
	public String uid;
	public String add_time;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 已选中
	 */
	public String is_check;

	/**
	 * 规格信息
	 */
	public String sku_info;

	/**
	 * Kept only in memory: fromJson, toJson and update never read or set it, so it is false after
	 * parsing and is left out of the JSON.
	 */
	public boolean isChecked;


	public CartTable() {
	}
	public String getShortName(){
		return "cart";
	}


	/**
	 * A null jo leaves every field null, including item and item_sku.
	 */
	public CartTable(JSONObject jo) {

		this.fromJson(jo);
	}
 
	/**
	 * Delegates to the String overload of fromJson inherited from BaseEntity.
	 */
	public CartTable(String jsonString) {
		this.fromJson(jsonString);
	}

	/**
	 * Overwrites fields in place and returns this, or returns null for null input.
	 */
	public CartTable fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		if (json.optString("add_time") != null) {
			this.add_time = ( json.optString("add_time"));
		}
	
		if (json.optString("attr") != null) {
			this.attr = ( json.optString("attr"));
		}
	
		if (json.optString("express") != null) {
			this.express = ( json.optString("express"));
		}
	
		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}
	
		if (json.optString("is_check") != null) {
			this.is_check = ( json.optString("is_check"));
		}
	
		// optJSONObject gives null when the key is absent or is not an object, and that value goes
		// straight to the ItemTable constructor. The field itself is non-null afterwards because
		// new always yields an object.
		this.item = new ItemTable(json.optJSONObject("item"));
	
		if (json.optString("item_id") != null) {
			this.item_id = ( json.optString("item_id"));
		}
	
		// Same pattern as item: a new Item_skuTable is created whatever the JSON holds.
		this.item_sku = new Item_skuTable(json.optJSONObject("item_sku"));

		if (json.optString("item_sku_title") != null) {
			this.item_sku_title = ( json.optString("item_sku_title"));
		}
	
		if (json.optString("nums") != null) {
			this.nums = ( json.optString("nums"));
		}
	
		if (json.optString("price") != null) {
			this.price = ( json.optString("price"));
		}
	
		if (json.optString("remark") != null) {
			this.remark = ( json.optString("remark"));
		}
	
		if (json.optString("sku_id") != null) {
			this.sku_id = ( json.optString("sku_id"));
		}

		if (json.optString("sku_info") != null) {
			this.sku_info = ( json.optString("sku_info"));
		}
	
		if (json.optString("topic_id") != null) {
			this.topic_id = ( json.optString("topic_id"));
		}
	
		if (json.optString("tuan_id") != null) {
			this.tuan_id = ( json.optString("tuan_id"));
		}
	
		if (json.optString("uid") != null) {
			this.uid = ( json.optString("uid"));
		}

		return this;
	}
	/**
	 * Nested entities are written as their own toJson output, so the result has the same nesting
	 * that fromJson reads. After fromJson, item and item_sku are non-null, so both keys appear.
	 */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {

			if(this.add_time != null){
				jo.put("add_time", this.add_time );
			}

			if(this.attr != null){
				jo.put("attr", this.attr );
			}

			if(this.express != null){
				jo.put("express", this.express );
			}

			if(this.id != null){
				jo.put("id", this.id );
			}

			if(this.is_check != null){
				jo.put("is_check", this.is_check );
			}

			if(this.item != null){
				jo.put("item", this.item.toJson() );
			}

			if(this.item_id != null){
				jo.put("item_id", this.item_id );
			}

			if(this.item_sku != null){
				jo.put("item_sku", this.item_sku.toJson() );
			}

			if(this.item_sku_title != null){
				jo.put("item_sku_title", this.item_sku_title );
			}

			if(this.nums != null){
				jo.put("nums", this.nums );
			}

			if(this.price != null){
				jo.put("price", this.price );
			}

			if(this.remark != null){
				jo.put("remark", this.remark );
			}

			if(this.sku_id != null){
				jo.put("sku_id", this.sku_id );
			}

			if(this.sku_info != null){
				jo.put("sku_info", this.sku_info );
			}

			if(this.topic_id != null){
				jo.put("topic_id", this.topic_id );
			}

			if(this.tuan_id != null){
				jo.put("tuan_id", this.tuan_id );
			}

			if(this.uid != null){
				jo.put("uid", this.uid );
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	/**
	 * Copies the non-null fields of table. item and item_sku are assigned by reference, so later
	 * changes made through either cart line reach the same nested objects. A null table throws
	 * NullPointerException.
	 */
	public CartTable update( CartTable table){

		if(table.add_time != null){
			this.add_time = table.add_time;
		}
		if(table.attr != null){
			this.attr = table.attr;
		}
		if(table.express != null){
			this.express = table.express;
		}
		if(table.id != null){
			this.id = table.id;
		}
		if(table.is_check != null){
			this.is_check = table.is_check;
		}
		if(table.item != null){
			this.item = table.item;
		}
		if(table.item_id != null){
			this.item_id = table.item_id;
		}
		if(table.item_sku != null){
			this.item_sku = table.item_sku;
		}
		if(table.item_sku_title != null){
			this.item_sku_title = table.item_sku_title;
		}
		if(table.nums != null){
			this.nums = table.nums;
		}
		if(table.price != null){
			this.price = table.price;
		}
		if(table.remark != null){
			this.remark = table.remark;
		}
		if(table.sku_id != null){
			this.sku_id = table.sku_id;
		}
		if(table.sku_info != null){
			this.sku_info = table.sku_info;
		}
		if(table.topic_id != null){
			this.topic_id = table.topic_id;
		}
		if(table.tuan_id != null){
			this.tuan_id = table.tuan_id;
		}
		if(table.uid != null){
			this.uid = table.uid;
		}

		return this;
	}



};
