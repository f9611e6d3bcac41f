/*
 * Maps one order-item record between a JSONObject and public String fields, plus one nested
 * ItemTable under the "item" key. fromJson fills the fields from an object, toJson writes the
 * non-null fields back out, and update merges another instance's non-null fields into this one.
 * getShortName gives the "order_item" name. getInstance hands out one shared instance, created
 * when first needed. The JSON-string constructor passes its input to the fromJson overload
 * inherited from BaseEntity.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_itemTable extends BaseEntity {
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call. Because instance is a public static field, any code that assigns it changes what later
	 * calls return.
	 */
	public static Order_itemTable getInstance() {
		if(instance==null) {
			instance = new Order_itemTable();
		}
		return instance;
	}
	public static Order_itemTable instance;
	
	public String getShortName() {
		return "order_item";
	}
	
	/**
	 * Leaves every field null, so toJson on a fresh instance yields an empty object and using it
	 * as the argument to update changes nothing.
	 */
	public  Order_itemTable() {
		
	}

	/**
	 * The value fromJson returns is discarded here, so a null jo gives a record whose fields all
	 * stay null instead of an error.
	 */
	public Order_itemTable(JSONObject jo) {
		fromJson(jo);
	}

	/**
	 * Parsing the string is done by the fromJson overload inherited from BaseEntity.
	 */
	public Order_itemTable(String jsonString) {
		fromJson(jsonString);
	}
	
	/**
	 * Returns null for a null jo and this otherwise. optString gives an empty string for a missing
	 * key, so the null checks always pass and every string field is overwritten on each call. For
	 * example, parsing {"id":"7"} sets id to "7" and the other 28 string fields to "".
	 */
	@Override
	public Order_itemTable fromJson(JSONObject jo) {
		Order_itemTable model = this;
		if(jo == null) {
			model = null;
		} else {
		
			if(jo.optString("add_time") != null) {
				this.add_time = jo.optString("add_time");
			}
			if(jo.optString("address") != null) {
				this.address = jo.optString("address");
			}
			if(jo.optString("attr") != null) {
				this.attr = jo.optString("attr");
			}
			if(jo.optString("barcode") != null) {
				this.barcode = jo.optString("barcode");
			}
			if(jo.optString("express_id") != null) {
				this.express_id = jo.optString("express_id");
			}
			if(jo.optString("id") != null) {
				this.id = jo.optString("id");
			}
			if(jo.optString("img") != null) {
				this.img = jo.optString("img");
			}
			if(jo.optString("is_hots") != null) {
				this.is_hots = jo.optString("is_hots");
			}
			if(jo.optString("is_refund") != null) {
				this.is_refund = jo.optString("is_refund");
			}
			// item is replaced on every call, even when the key is missing or does not hold an
			// object. In that case optJSONObject passes null to the ItemTable constructor.
			this.item = new ItemTable(jo.optJSONObject("item"));
			if(jo.optString("item_id") != null) {
				this.item_id = jo.optString("item_id");
			}
			if(jo.optString("mid") != null) {
				this.mid = jo.optString("mid");
			}
			if(jo.optString("nums") != null) {
				this.nums = jo.optString("nums");
			}
			if(jo.optString("order_id") != null) {
				this.order_id = jo.optString("order_id");
			}
			if(jo.optString("orderid") != null) {
				this.orderid = jo.optString("orderid");
			}
			if(jo.optString("pick_status") != null) {
				this.pick_status = jo.optString("pick_status");
			}
			if(jo.optString("pick_time") != null) {
				this.pick_time = jo.optString("pick_time");
			}
			if(jo.optString("price") != null) {
				this.price = jo.optString("price");
			}
			if(jo.optString("remark") != null) {
				this.remark = jo.optString("remark");
			}
			if(jo.optString("score") != null) {
				this.score = jo.optString("score");
			}
			if(jo.optString("sku_id") != null) {
				this.sku_id = jo.optString("sku_id");
			}
			if(jo.optString("sku_info") != null) {
				this.sku_info = jo.optString("sku_info");
			}
			if(jo.optString("skus") != null) {
				this.skus = jo.optString("skus");
			}
			if(jo.optString("sn") != null) {
				this.sn = jo.optString("sn");
			}
			if(jo.optString("sprice") != null) {
				this.sprice = jo.optString("sprice");
			}
			if(jo.optString("status") != null) {
				this.status = jo.optString("status");
			}
			if(jo.optString("title") != null) {
				this.title = jo.optString("title");
			}
			if(jo.optString("topic_id") != null) {
				this.topic_id = jo.optString("topic_id");
			}
			if(jo.optString("uid") != null) {
				this.uid = jo.optString("uid");
			}
			if(jo.optString("uname") != null) {
				this.uname = jo.optString("uname");
			}
			
		}
		return model;
	}

	/**
	 * Writes only non-null fields and nests item through its own toJson. After fromJson has run,
	 * all 29 string fields are non-null, so the output carries every key, with "" for the keys the
	 * input lacked. A JSONException is printed and the object built so far is returned.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if(this.add_time != null) {
				jo.put("add_time", this.add_time);
			}
			if(this.address != null) {
				jo.put("address", this.address);
			}
			if(this.attr != null) {
				jo.put("attr", this.attr);
			}
			if(this.barcode != null) {
				jo.put("barcode", this.barcode);
			}
			if(this.express_id != null) {
				jo.put("express_id", this.express_id);
			}
			if(this.id != null) {
				jo.put("id", this.id);
			}
			if(this.img != null) {
				jo.put("img", this.img);
			}
			if(this.is_hots != null) {
				jo.put("is_hots", this.is_hots);
			}
			if(this.is_refund != null) {
				jo.put("is_refund", this.is_refund);
			}
			if(this.item != null) {
				jo.put("item", this.item.toJson());
			}
			if(this.item_id != null) {
				jo.put("item_id", this.item_id);
			}
			if(this.mid != null) {
				jo.put("mid", this.mid);
			}
			if(this.nums != null) {
				jo.put("nums", this.nums);
			}
			if(this.order_id != null) {
				jo.put("order_id", this.order_id);
			}
			if(this.orderid != null) {
				jo.put("orderid", this.orderid);
			}
			if(this.pick_status != null) {
				jo.put("pick_status", this.pick_status);
			}
			if(this.pick_time != null) {
				jo.put("pick_time", this.pick_time);
			}
			if(this.price != null) {
				jo.put("price", this.price);
			}
			if(this.remark != null) {
				jo.put("remark", this.remark);
			}
			if(this.score != null) {
				jo.put("score", this.score);
			}
			if(this.sku_id != null) {
				jo.put("sku_id", this.sku_id);
			}
			if(this.sku_info != null) {
				jo.put("sku_info", this.sku_info);
			}
			if(this.skus != null) {
				jo.put("skus", this.skus);
			}
			if(this.sn != null) {
				jo.put("sn", this.sn);
			}
			if(this.sprice != null) {
				jo.put("sprice", this.sprice);
			}
			if(this.status != null) {
				jo.put("status", this.status);
			}
			if(this.title != null) {
				jo.put("title", this.title);
			}
			if(this.topic_id != null) {
				jo.put("topic_id", this.topic_id);
			}
			if(this.uid != null) {
				jo.put("uid", this.uid);
			}
			if(this.uname != null) {
				jo.put("uname", this.uname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Copies each non-null field of model onto this and returns this; a null model throws
	 * NullPointerException. Empty strings count as non-null, so a model filled by fromJson from
	 * partial JSON overwrites every string field here. item is taken by reference, so both records
	 * then share one ItemTable.
	 */
	public Order_itemTable update(Order_itemTable model) {
		if(model.add_time != null) {
			this.add_time = model.add_time;
		}
		if(model.address != null) {
			this.address = model.address;
		}
		if(model.attr != null) {
			this.attr = model.attr;
		}
		if(model.barcode != null) {
			this.barcode = model.barcode;
		}
		if(model.express_id != null) {
			this.express_id = model.express_id;
		}
		if(model.id != null) {
			this.id = model.id;
		}
		if(model.img != null) {
			this.img = model.img;
		}
		if(model.is_hots != null) {
			this.is_hots = model.is_hots;
		}
		if(model.is_refund != null) {
			this.is_refund = model.is_refund;
		}
		if(model.item != null) {
			this.item = model.item;
		}
		if(model.item_id != null) {
			this.item_id = model.item_id;
		}
		if(model.mid != null) {
			this.mid = model.mid;
		}
		if(model.nums != null) {
			this.nums = model.nums;
		}
		if(model.order_id != null) {
			this.order_id = model.order_id;
		}
		if(model.orderid != null) {
			this.orderid = model.orderid;
		}
		if(model.pick_status != null) {
			this.pick_status = model.pick_status;
		}
		if(model.pick_time != null) {
			this.pick_time = model.pick_time;
		}
		if(model.price != null) {
			this.price = model.price;
		}
		if(model.remark != null) {
			this.remark = model.remark;
		}
		if(model.score != null) {
			this.score = model.score;
		}
		if(model.sku_id != null) {
			this.sku_id = model.sku_id;
		}
		if(model.sku_info != null) {
			this.sku_info = model.sku_info;
		}
		if(model.skus != null) {
			this.skus = model.skus;
		}
		if(model.sn != null) {
			this.sn = model.sn;
		}
		if(model.sprice != null) {
			this.sprice = model.sprice;
		}
		if(model.status != null) {
			this.status = model.status;
		}
		if(model.title != null) {
			this.title = model.title;
		}
		if(model.topic_id != null) {
			this.topic_id = model.topic_id;
		}
		if(model.uid != null) {
			this.uid = model.uid;
		}
		if(model.uname != null) {
			this.uname = model.uname;
		}
		return this;
	}
	
	/**
	 * Each value is kept as the text optString produced, with no parsing or checking here; for
	 * example, a numeric 3 under "nums" is stored as "3".
	 */
	public String add_time;
	public String address;
	public String attr;
	public String barcode;
	public String express_id;
	public String id;
	public String img;
	public String is_hots;
	public String is_refund;
	public ItemTable item;
	public String item_id;
	public String mid;
	public String nums;
	public String order_id;
	public String orderid;
	public String pick_status;
	public String pick_time;
	public String price;
	public String remark;
	public String score;
	public String sku_id;
	public String sku_info;
	public String skus;
	public String sn;
	public String sprice;
	public String status;
	public String title;
	public String topic_id;
	public String uid;
	public String uname;
}
