/*
 * Holds one order record as public string fields plus a list of Order_itemTable line items, and
 * converts it to and from org.json objects. fromJson fills the current object in place and hands
 * each element of the items array to Order_itemTable.fromJson. toJson walks the same fields in the
 * same alphabetical order and nests each item's own toJson output. update merges a second
 * OrderTable into this one field by field, and non-null values win. A lazily created shared
 * instance sits in a static field, and getShortName reports the fixed table name the object maps
 * to.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table: order
 */
public class OrderTable extends BaseEntity {

	/**
	 * Shared object handed out by getInstance. It is public and static, so any code can read or
	 * replace it, and every caller of getInstance sees the same fields and the same items list.
	 */
	public static OrderTable instance;

	/**
	 * Leaves every string field null and items empty, so toJson on a fresh object writes only an
	 * empty items array.
	 */
	public OrderTable() {
	}

	/**
	 * Passes the raw JSON text to the inherited fromJson(String) overload rather than parsing it
	 * here.
	 */
	public OrderTable(String jsonStr) {
		fromJson(jsonStr);
	}

	/**
	 * Fills the new object through fromJson(JSONObject) below. A null argument leaves it as the
	 * no-argument constructor would, because the null that fromJson returns is discarded.
	 */
	public OrderTable(JSONObject json) {
		fromJson(json);
	}

	/**
	 * Creates the shared object on the first call and returns that same object afterwards.
	 * fromJson appends to items rather than replacing the list, so filling the shared object from
	 * JSON more than once accumulates the line items of every call.
	 */
	public static OrderTable getInstance() {
		if (instance == null) {
			instance = new OrderTable();
		}
		return instance;
	}

	/**
	 * Every scalar column is kept as a string whatever its JSON type, so numbers, flags and times
	 * arrive as text. Null means the value was never set, and toJson and update both treat null as
	 * absent.
	 */
	public String add_time;
	public String addr_address;
	public String addr_area;
	public String addr_city;
	public String addr_name;
	public String addr_province;
	public String addr_tele;
	public String addr_zipcode;
	public String auto_receive_title;
	public String brand_title;
	public String check_status;
	public String check_time;
	public String check_uid;
	public String check_uname;
	public String close_reason;
	public String close_time;
	public String coins;
	public String commission_u1;
	public String commission_u2;
	public String commission_u3;
	public String confirm_time;
	public String dev;
	public String express;
	public String express_code;
	public String express_info;
	public String express_name;
	public String express_remark;
	public String express_sn;
	public String express_time;
	public String express_type;
	public String id;
	public String invite_u1;
	public String invite_u2;
	public String invite_u3;
	public String is_comm;
	public String is_del;
	public String is_refund;

	/**
	 * Starts as an empty list and is never set to null in this class. fromJson appends to it, and
	 * update may replace it with a copy, so code still holding a reference to the old list stops
	 * seeing this order's changes.
	 */
	public ArrayList<Order_itemTable> items = new ArrayList<Order_itemTable>();

	public String mid;
	public String orderid;
	public String pays;
	public String pays_data;
	public String pays_id;
	public String pays_price;
	public String pays_sn;
	public String pays_status;
	public String pays_time;
	public String prices;
	public String quan_id;
	public String quan_price;
	public String remark;
	public String remark_flag;
	public String remark_info;
	public String remark_time;
	public String remark_uname;
	public String score;
	public String sprice;
	public String status;
	public String topic_id;
	public String total;
	public String type;
	public String uid;
	public String uname;
	public String update_time;

	/**
	 * Convert JsonObject to OrderTable
	 */
	@Override
	public OrderTable fromJson(JSONObject temp_data) {
		// Works on the receiver itself rather than a new object, so the reference returned is this
		// object, and each key is written to the field of the same name.
		OrderTable data = this;

		// A null input sets only the local variable to null. The receiver keeps every field as it
		// was and stays usable, but the caller gets null back.
		if (temp_data == null) {
			data = null;
		} else {
			// optString never returns null, so each of these checks passes and every field is
			// overwritten on each call. A field whose key is absent receives optString's default.
			// A numeric value is turned into its text, so {"add_time": 5} sets add_time to "5".
			if (temp_data.optString("add_time") != null) {
				data.add_time = temp_data.optString("add_time");
			}

			if (temp_data.optString("addr_address") != null) {
				data.addr_address = temp_data.optString("addr_address");
			}

			if (temp_data.optString("addr_area") != null) {
				data.addr_area = temp_data.optString("addr_area");
			}

			if (temp_data.optString("addr_city") != null) {
				data.addr_city = temp_data.optString("addr_city");
			}

			if (temp_data.optString("addr_name") != null) {
				data.addr_name = temp_data.optString("addr_name");
			}

			if (temp_data.optString("addr_province") != null) {
				data.addr_province = temp_data.optString("addr_province");
			}

			if (temp_data.optString("addr_tele") != null) {
				data.addr_tele = temp_data.optString("addr_tele");
			}

			if (temp_data.optString("addr_zipcode") != null) {
				data.addr_zipcode = temp_data.optString("addr_zipcode");
			}

			if (temp_data.optString("auto_receive_title") != null) {
				data.auto_receive_title = temp_data.optString("auto_receive_title");
			}

			if (temp_data.optString("brand_title") != null) {
				data.brand_title = temp_data.optString("brand_title");
			}

			if (temp_data.optString("check_status") != null) {
				data.check_status = temp_data.optString("check_status");
			}

			if (temp_data.optString("check_time") != null) {
				data.check_time = temp_data.optString("check_time");
			}

			if (temp_data.optString("check_uid") != null) {
				data.check_uid = temp_data.optString("check_uid");
			}

			if (temp_data.optString("check_uname") != null) {
				data.check_uname = temp_data.optString("check_uname");
			}

			if (temp_data.optString("close_reason") != null) {
				data.close_reason = temp_data.optString("close_reason");
			}

			if (temp_data.optString("close_time") != null) {
				data.close_time = temp_data.optString("close_time");
			}

			if (temp_data.optString("coins") != null) {
				data.coins = temp_data.optString("coins");
			}

			if (temp_data.optString("commission_u1") != null) {
				data.commission_u1 = temp_data.optString("commission_u1");
			}

			if (temp_data.optString("commission_u2") != null) {
				data.commission_u2 = temp_data.optString("commission_u2");
			}

			if (temp_data.optString("commission_u3") != null) {
				data.commission_u3 = temp_data.optString("commission_u3");
			}

			if (temp_data.optString("confirm_time") != null) {
				data.confirm_time = temp_data.optString("confirm_time");
			}

			if (temp_data.optString("dev") != null) {
				data.dev = temp_data.optString("dev");
			}

			if (temp_data.optString("express") != null) {
				data.express = temp_data.optString("express");
			}

			if (temp_data.optString("express_code") != null) {
				data.express_code = temp_data.optString("express_code");
			}

			if (temp_data.optString("express_info") != null) {
				data.express_info = temp_data.optString("express_info");
			}

			if (temp_data.optString("express_name") != null) {
				data.express_name = temp_data.optString("express_name");
			}

			if (temp_data.optString("express_remark") != null) {
				data.express_remark = temp_data.optString("express_remark");
			}

			if (temp_data.optString("express_sn") != null) {
				data.express_sn = temp_data.optString("express_sn");
			}

			if (temp_data.optString("express_time") != null) {
				data.express_time = temp_data.optString("express_time");
			}

			if (temp_data.optString("express_type") != null) {
				data.express_type = temp_data.optString("express_type");
			}

			if (temp_data.optString("id") != null) {
				data.id = temp_data.optString("id");
			}

			if (temp_data.optString("invite_u1") != null) {
				data.invite_u1 = temp_data.optString("invite_u1");
			}

			if (temp_data.optString("invite_u2") != null) {
				data.invite_u2 = temp_data.optString("invite_u2");
			}

			if (temp_data.optString("invite_u3") != null) {
				data.invite_u3 = temp_data.optString("invite_u3");
			}

			if (temp_data.optString("is_comm") != null) {
				data.is_comm = temp_data.optString("is_comm");
			}

			if (temp_data.optString("is_del") != null) {
				data.is_del = temp_data.optString("is_del");
			}

			if (temp_data.optString("is_refund") != null) {
				data.is_refund = temp_data.optString("is_refund");
			}

			// optJSONArray gives null when items is missing or is not an array, and the list is
			// then left as it was. Parsed items are appended after any already present, because
			// the list is never cleared here.
			try {
				JSONArray itemArr = temp_data.optJSONArray("items");
				if (itemArr != null) {
					for (int i = 0; i < itemArr.length(); i++) {
						// getJSONObject throws JSONException when an element is not an object. The
						// catch below then ends the loop, items added before that element stay in
						// the list, and the later ones are skipped. For [{...}, 7, {...}] only the
						// first item is kept.
						JSONObject temp = itemArr.getJSONObject(i);
						Order_itemTable item = new Order_itemTable();
						item.fromJson(temp);
						data.items.add(item);
					}
				}

			} catch (JSONException e) {
				// Only the items block is guarded, so a bad element does not stop the remaining
				// fields, from mid onward, from being read.
				e.printStackTrace();
			}

			if (temp_data.optString("mid") != null) {
				data.mid = temp_data.optString("mid");
			}

			if (temp_data.optString("orderid") != null) {
				data.orderid = temp_data.optString("orderid");
			}

			if (temp_data.optString("pays") != null) {
				data.pays = temp_data.optString("pays");
			}

			if (temp_data.optString("pays_data") != null) {
				data.pays_data = temp_data.optString("pays_data");
			}

			if (temp_data.optString("pays_id") != null) {
				data.pays_id = temp_data.optString("pays_id");
			}

			if (temp_data.optString("pays_price") != null) {
				data.pays_price = temp_data.optString("pays_price");
			}

			if (temp_data.optString("pays_sn") != null) {
				data.pays_sn = temp_data.optString("pays_sn");
			}

			if (temp_data.optString("pays_status") != null) {
				data.pays_status = temp_data.optString("pays_status");
			}

			if (temp_data.optString("pays_time") != null) {
				data.pays_time = temp_data.optString("pays_time");
			}

			if (temp_data.optString("prices") != null) {
				data.prices = temp_data.optString("prices");
			}

			if (temp_data.optString("quan_id") != null) {
				data.quan_id = temp_data.optString("quan_id");
			}

			if (temp_data.optString("quan_price") != null) {
				data.quan_price = temp_data.optString("quan_price");
			}

			if (temp_data.optString("remark") != null) {
				data.remark = temp_data.optString("remark");
			}

			if (temp_data.optString("remark_flag") != null) {
				data.remark_flag = temp_data.optString("remark_flag");
			}

			if (temp_data.optString("remark_info") != null) {
				data.remark_info = temp_data.optString("remark_info");
			}

			if (temp_data.optString("remark_time") != null) {
				data.remark_time = temp_data.optString("remark_time");
			}

			if (temp_data.optString("remark_uname") != null) {
				data.remark_uname = temp_data.optString("remark_uname");
			}

			if (temp_data.optString("score") != null) {
				data.score = temp_data.optString("score");
			}

			if (temp_data.optString("sprice") != null) {
				data.sprice = temp_data.optString("sprice");
			}

			if (temp_data.optString("status") != null) {
				data.status = temp_data.optString("status");
			}

			if (temp_data.optString("topic_id") != null) {
				data.topic_id = temp_data.optString("topic_id");
			}

			if (temp_data.optString("total") != null) {
				data.total = temp_data.optString("total");
			}

			if (temp_data.optString("type") != null) {
				data.type = temp_data.optString("type");
			}

			if (temp_data.optString("uid") != null) {
				data.uid = temp_data.optString("uid");
			}

			if (temp_data.optString("uname") != null) {
				data.uname = temp_data.optString("uname");
			}

			if (temp_data.optString("update_time") != null) {
				data.update_time = temp_data.optString("update_time");
			}

		}

		return data;
	}

	/**
	 * Builds a new JSONObject from the current fields and adds a scalar key only when its field is
	 * non-null. An object filled by fromJson therefore writes every key, while a fresh object
	 * writes none of the scalar keys.
	 */
	@Override
	public JSONObject toJson() {
		// Scalar keys map to immutable strings, so changing them in the result leaves this
		// object's fields unchanged.
		JSONObject temp_json = new JSONObject();

		try {
			// Each check skips only null, so any string set by fromJson or by callers is written
			// as a JSON string. A value that was the number 5 in the source JSON comes back out as
			// "5".
			if (add_time != null) {
				temp_json.put("add_time", add_time);
			}

			if (addr_address != null) {
				temp_json.put("addr_address", addr_address);
			}

			if (addr_area != null) {
				temp_json.put("addr_area", addr_area);
			}

			if (addr_city != null) {
				temp_json.put("addr_city", addr_city);
			}

			if (addr_name != null) {
				temp_json.put("addr_name", addr_name);
			}

			if (addr_province != null) {
				temp_json.put("addr_province", addr_province);
			}

			if (addr_tele != null) {
				temp_json.put("addr_tele", addr_tele);
			}

			if (addr_zipcode != null) {
				temp_json.put("addr_zipcode", addr_zipcode);
			}

			if (auto_receive_title != null) {
				temp_json.put("auto_receive_title", auto_receive_title);
			}

			if (brand_title != null) {
				temp_json.put("brand_title", brand_title);
			}

			if (check_status != null) {
				temp_json.put("check_status", check_status);
			}

			if (check_time != null) {
				temp_json.put("check_time", check_time);
			}

			if (check_uid != null) {
				temp_json.put("check_uid", check_uid);
			}

			if (check_uname != null) {
				temp_json.put("check_uname", check_uname);
			}

			if (close_reason != null) {
				temp_json.put("close_reason", close_reason);
			}

			if (close_time != null) {
				temp_json.put("close_time", close_time);
			}

			if (coins != null) {
				temp_json.put("coins", coins);
			}

			if (commission_u1 != null) {
				temp_json.put("commission_u1", commission_u1);
			}

			if (commission_u2 != null) {
				temp_json.put("commission_u2", commission_u2);
			}

			if (commission_u3 != null) {
				temp_json.put("commission_u3", commission_u3);
			}

			if (confirm_time != null) {
				temp_json.put("confirm_time", confirm_time);
			}

			if (dev != null) {
				temp_json.put("dev", dev);
			}

			if (express != null) {
				temp_json.put("express", express);
			}

			if (express_code != null) {
				temp_json.put("express_code", express_code);
			}

			if (express_info != null) {
				temp_json.put("express_info", express_info);
			}

			if (express_name != null) {
				temp_json.put("express_name", express_name);
			}

			if (express_remark != null) {
				temp_json.put("express_remark", express_remark);
			}

			if (express_sn != null) {
				temp_json.put("express_sn", express_sn);
			}

			if (express_time != null) {
				temp_json.put("express_time", express_time);
			}

			if (express_type != null) {
				temp_json.put("express_type", express_type);
			}

			if (id != null) {
				temp_json.put("id", id);
			}

			if (invite_u1 != null) {
				temp_json.put("invite_u1", invite_u1);
			}

			if (invite_u2 != null) {
				temp_json.put("invite_u2", invite_u2);
			}

			if (invite_u3 != null) {
				temp_json.put("invite_u3", invite_u3);
			}

			if (is_comm != null) {
				temp_json.put("is_comm", is_comm);
			}

			if (is_del != null) {
				temp_json.put("is_del", is_del);
			}

			if (is_refund != null) {
				temp_json.put("is_refund", is_refund);
			}

			// Each item is serialized through its own toJson and kept in list order.
			JSONArray itemJSONArr = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				Order_itemTable item = items.get(i);
				JSONObject itemJSON = item.toJson();
				itemJSONArr.put(itemJSON);
			}

			// Written unconditionally, unlike the scalar fields, so the output always has an items
			// key, holding [] when the list is empty.
			temp_json.put("items", itemJSONArr);

			// The scalar keys resume after items and keep the alphabetical order that fromJson
			// reads them in.
			if (mid != null) {
				temp_json.put("mid", mid);
			}

			if (orderid != null) {
				temp_json.put("orderid", orderid);
			}

			if (pays != null) {
				temp_json.put("pays", pays);
			}

			if (pays_data != null) {
				temp_json.put("pays_data", pays_data);
			}

			if (pays_id != null) {
				temp_json.put("pays_id", pays_id);
			}

			if (pays_price != null) {
				temp_json.put("pays_price", pays_price);
			}

			if (pays_sn != null) {
				temp_json.put("pays_sn", pays_sn);
			}

			if (pays_status != null) {
				temp_json.put("pays_status", pays_status);
			}

			if (pays_time != null) {
				temp_json.put("pays_time", pays_time);
			}

			if (prices != null) {
				temp_json.put("prices", prices);
			}

			if (quan_id != null) {
				temp_json.put("quan_id", quan_id);
			}

			if (quan_price != null) {
				temp_json.put("quan_price", quan_price);
			}

			if (remark != null) {
				temp_json.put("remark", remark);
			}

			if (remark_flag != null) {
				temp_json.put("remark_flag", remark_flag);
			}

			if (remark_info != null) {
				temp_json.put("remark_info", remark_info);
			}

			if (remark_time != null) {
				temp_json.put("remark_time", remark_time);
			}

			if (remark_uname != null) {
				temp_json.put("remark_uname", remark_uname);
			}

			if (score != null) {
				temp_json.put("score", score);
			}

			if (sprice != null) {
				temp_json.put("sprice", sprice);
			}

			if (status != null) {
				temp_json.put("status", status);
			}

			if (topic_id != null) {
				temp_json.put("topic_id", topic_id);
			}

			if (total != null) {
				temp_json.put("total", total);
			}

			if (type != null) {
				temp_json.put("type", type);
			}

			if (uid != null) {
				temp_json.put("uid", uid);
			}

			if (uname != null) {
				temp_json.put("uname", uname);
			}

			if (update_time != null) {
				temp_json.put("update_time", update_time);
			}

		} catch (JSONException e) {
			// On a JSONException the keys put so far are kept, and that partial object is still
			// returned below.
			e.printStackTrace();
		}

		return temp_json;
	}

	/**
	 * Merges newData into this object and returns this object, leaving newData itself unchanged. A
	 * field is copied only when newData's value is non-null, so a null means "keep what is there".
	 * A null newData fails with NullPointerException on the first field read. fromJson leaves no
	 * field null, so passing an object built by fromJson replaces every scalar field: a remark of
	 * "A" is overwritten even when that JSON had no remark key.
	 */
	public OrderTable update(OrderTable newData) {
		OrderTable before = this;
		// Each block copies one field by reference. Strings are immutable, so the two objects can
		// share them without either one's later assignments reaching the other.
		if (newData.add_time != null) {
			before.add_time = newData.add_time;
		}

		if (newData.addr_address != null) {
			before.addr_address = newData.addr_address;
		}

		if (newData.addr_area != null) {
			before.addr_area = newData.addr_area;
		}

		if (newData.addr_city != null) {
			before.addr_city = newData.addr_city;
		}

		if (newData.addr_name != null) {
			before.addr_name = newData.addr_name;
		}

		if (newData.addr_province != null) {
			before.addr_province = newData.addr_province;
		}

		if (newData.addr_tele != null) {
			before.addr_tele = newData.addr_tele;
		}

		if (newData.addr_zipcode != null) {
			before.addr_zipcode = newData.addr_zipcode;
		}

		if (newData.auto_receive_title != null) {
			before.auto_receive_title = newData.auto_receive_title;
		}

		if (newData.brand_title != null) {
			before.brand_title = newData.brand_title;
		}

		if (newData.check_status != null) {
			before.check_status = newData.check_status;
		}

		if (newData.check_time != null) {
			before.check_time = newData.check_time;
		}

		if (newData.check_uid != null) {
			before.check_uid = newData.check_uid;
		}

		if (newData.check_uname != null) {
			before.check_uname = newData.check_uname;
		}

		if (newData.close_reason != null) {
			before.close_reason = newData.close_reason;
		}

		if (newData.close_time != null) {
			before.close_time = newData.close_time;
		}

		if (newData.coins != null) {
			before.coins = newData.coins;
		}

		if (newData.commission_u1 != null) {
			before.commission_u1 = newData.commission_u1;
		}

		if (newData.commission_u2 != null) {
			before.commission_u2 = newData.commission_u2;
		}

		if (newData.commission_u3 != null) {
			before.commission_u3 = newData.commission_u3;
		}

		if (newData.confirm_time != null) {
			before.confirm_time = newData.confirm_time;
		}

		if (newData.dev != null) {
			before.dev = newData.dev;
		}

		if (newData.express != null) {
			before.express = newData.express;
		}

		if (newData.express_code != null) {
			before.express_code = newData.express_code;
		}

		if (newData.express_info != null) {
			before.express_info = newData.express_info;
		}

		if (newData.express_name != null) {
			before.express_name = newData.express_name;
		}

		if (newData.express_remark != null) {
			before.express_remark = newData.express_remark;
		}

		if (newData.express_sn != null) {
			before.express_sn = newData.express_sn;
		}

		if (newData.express_time != null) {
			before.express_time = newData.express_time;
		}

		if (newData.express_type != null) {
			before.express_type = newData.express_type;
		}

		if (newData.id != null) {
			before.id = newData.id;
		}

		if (newData.invite_u1 != null) {
			before.invite_u1 = newData.invite_u1;
		}

		if (newData.invite_u2 != null) {
			before.invite_u2 = newData.invite_u2;
		}

		if (newData.invite_u3 != null) {
			before.invite_u3 = newData.invite_u3;
		}

		if (newData.is_comm != null) {
			before.is_comm = newData.is_comm;
		}

		if (newData.is_del != null) {
			before.is_del = newData.is_del;
		}

		if (newData.is_refund != null) {
			before.is_refund = newData.is_refund;
		}

		// items starts as an empty list, so an empty list keeps this object's items as a null
		// field keeps its value; a filled one is copied, so the two objects share no list.
		if (newData.items != null && newData.items.size() > 0) {
			// The copy holds the same Order_itemTable objects as newData's list, so editing an
			// item through either order changes it for both.
			before.items = new ArrayList<Order_itemTable>(newData.items);
		}

		if (newData.mid != null) {
			before.mid = newData.mid;
		}

		if (newData.orderid != null) {
			before.orderid = newData.orderid;
		}

		if (newData.pays != null) {
			before.pays = newData.pays;
		}

		if (newData.pays_data != null) {
			before.pays_data = newData.pays_data;
		}

		if (newData.pays_id != null) {
			before.pays_id = newData.pays_id;
		}

		if (newData.pays_price != null) {
			before.pays_price = newData.pays_price;
		}

		if (newData.pays_sn != null) {
			before.pays_sn = newData.pays_sn;
		}

		if (newData.pays_status != null) {
			before.pays_status = newData.pays_status;
		}

		if (newData.pays_time != null) {
			before.pays_time = newData.pays_time;
		}

		if (newData.prices != null) {
			before.prices = newData.prices;
		}

		if (newData.quan_id != null) {
			before.quan_id = newData.quan_id;
		}

		if (newData.quan_price != null) {
			before.quan_price = newData.quan_price;
		}

		if (newData.remark != null) {
			before.remark = newData.remark;
		}

		if (newData.remark_flag != null) {
			before.remark_flag = newData.remark_flag;
		}

		if (newData.remark_info != null) {
			before.remark_info = newData.remark_info;
		}

		if (newData.remark_time != null) {
			before.remark_time = newData.remark_time;
		}

		if (newData.remark_uname != null) {
			before.remark_uname = newData.remark_uname;
		}

		if (newData.score != null) {
			before.score = newData.score;
		}

		if (newData.sprice != null) {
			before.sprice = newData.sprice;
		}

		if (newData.status != null) {
			before.status = newData.status;
		}

		if (newData.topic_id != null) {
			before.topic_id = newData.topic_id;
		}

		if (newData.total != null) {
			before.total = newData.total;
		}

		if (newData.type != null) {
			before.type = newData.type;
		}

		if (newData.uid != null) {
			before.uid = newData.uid;
		}

		if (newData.uname != null) {
			before.uname = newData.uname;
		}

		if (newData.update_time != null) {
			before.update_time = newData.update_time;
		}

		// Returns the receiver itself, so the result and the object update was called on are one
		// and the same.
		return before;
	}

	/**
	 * Fixed name of the table this class maps to, matching the "order" in the class comment. It
	 * does not depend on any field.
	 */
	public String getShortName() {
		return "order";
	}

}
