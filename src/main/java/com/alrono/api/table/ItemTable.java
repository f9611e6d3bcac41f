/*
 * Holds one record as dozens of public string fields plus two nested tables (item_brand and
 * item_cate) and two lists of nested tables (images and skus), and converts it to and from
 * org.json objects. fromJson reads each known key and recurses into the nested tables. toJson
 * writes the same fields back into a new JSONObject. update merges another ItemTable's non-null
 * fields into this one. These three methods repeat the field list by hand, so a new field needs a
 * line in each to survive parsing, output and merging.
 */
package com.alrono.api.table;

import com.alrono.api.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ItemTable extends BaseEntity {
	/**
	 * Shared object handed out by getInstance; it is public, so any code can also read or replace
	 * it directly.
	 */
	public static ItemTable instance;
	// 字段定义
	public String abst;
	/**
	 * Every scalar field, prices, counts and the is_ flags included, keeps the raw string taken
	 * from the JSON; nothing in this class parses or range-checks them.
	 */
	public String add_time;
	public String admin_id;
	public String admin_name;
	public String aliyun_img;
	public String aliyun_img5;
	/**
	 * Starts as an empty list, so toJson and the append loop in fromJson can use it without a null
	 * check; fromJson adds to it instead of replacing it.
	 */
	public ArrayList<Item_imgTable> item_img_list = new ArrayList<Item_imgTable>();
	public String barcode;
	public String brand_id;
	public String cate_id;
	public String check_time;
	public String comments;
	public String commission_agent;
	public String commission_svip;
	public String commission_u1;
	public String commission_u2;
	public String commission_u3;
	public String cprice;
	public String desc;
	public String desc_format;
	public String etime;
	public String express;
	public String favs;
	public String hits;
	public String id;
	public String img;
	public String img5;
	public String info;
	/**
	 * fromJson replaces this with a new object on every call, even when the JSON has no item_brand
	 * key.
	 */
	public Item_brandTable item_brand;
	public Item_cateTable item_cate;
	public String item_show_title;
	/**
	 * Handled like item_img_list: starts empty, fromJson appends parsed entries, and toJson always
	 * writes it, even when empty.
	 */
	public ArrayList<Item_skuTable> item_sku_list = new ArrayList<Item_skuTable>();
	public String is_best;
	public String is_check;
	public String is_del;
	public String is_favs;
	public String is_hots;
	public String is_new;
	public String is_sales;
	public String is_stock;
	public String is_vip;
	public String last_time;
	public String maxs;
	public String mid;
	public String mname;
	public String mprice;
	public String ordid;
	public String price;
	public String sales;
	public String sales_base;
	public String score;
	public String share_img;
	public String share_title;
	public String sn;
	public String sprice;
	public String status;
	public String stime;
	public String stock;
	public String tags;
	public String tips;
	public String title;
	public String topic_id;
	public String topic_img;
	public String topic_item_id;
	public String topic_title;
	public String units;
	public String update_time;
	public String url;
	public String weight;
	public String xprice;
	
	
	/**
	 * Kept in memory only, starting false: fromJson, toJson and update never read or write it, so
	 * it is lost on a JSON round trip and is not carried over by update.
	 */
	public boolean isChecked;
	
	/**
	 * Like isChecked, starts false and is never touched by fromJson, toJson or update.
	 */
	public boolean isJiaGou;
	
	
	// 构造函数
	public ItemTable() {
	}

	/**
	 * Delegates to the String overload of fromJson, which is not defined in this class.
	 */
	public ItemTable(String json_string) {
		// 使用json_string初始化
		fromJson(json_string);
	}

	/**
	 * A null argument makes fromJson return early, so the new object keeps every field at its
	 * default.
	 */
	public ItemTable(JSONObject json_object) {
		// 使用json_object初始化
		fromJson(json_object);
	}

	// 单例
	public static ItemTable getInstance() {
		// The first call creates an empty ItemTable; every later call returns that same object
		// unless something assigns instance directly.
		if (instance == null) {
			instance = new ItemTable();
		}
		return instance;
	}

	// 相关服务器的短表名
	public String getShortName(){
		// A fixed value that does not depend on any field, so every instance, the shared one
		// included, returns the same name.
		return "item";
	}
	
	// Json反序列化
	@Override
	public ItemTable fromJson(JSONObject json_object) {
		// 如果json_object为空
		if (json_object == null){
			// 返回空
			return null;
		}

		// org.json's optString returns an empty string, not null, for a missing key, so each of
		// these assignments runs. A key absent from the input sets its field to "" and overwrites
		// any earlier value. For {"id":"7"}, id becomes "7" while abst, title, price and the rest
		// become "".
		if (json_object.optString("abst") != null) {
			abst = json_object.optString("abst");}
		if (json_object.optString("add_time") != null) {
			add_time = json_object.optString("add_time");}
		if (json_object.optString("admin_id") != null) {
			admin_id = json_object.optString("admin_id");}
		if (json_object.optString("admin_name") != null) {
			admin_name = json_object.optString("admin_name");}
		if (json_object.optString("aliyun_img") != null) {
			aliyun_img = json_object.optString("aliyun_img");}
		if (json_object.optString("aliyun_img5") != null) {
			aliyun_img5 = json_object.optString("aliyun_img5");}
		if (json_object.optString("barcode") != null) {
			barcode = json_object.optString("barcode");}
		if (json_object.optString("brand_id") != null) {
			brand_id = json_object.optString("brand_id");}
		if (json_object.optString("cate_id") != null) {
			cate_id = json_object.optString("cate_id");}
		if (json_object.optString("check_time") != null) {
			check_time = json_object.optString("check_time");}
		if (json_object.optString("comments") != null) {
			comments = json_object.optString("comments");}
		if (json_object.optString("commission_agent") != null) {
			commission_agent = json_object.optString("commission_agent");}
		if (json_object.optString("commission_svip") != null) {
			commission_svip = json_object.optString("commission_svip");}
		if (json_object.optString("commission_u1") != null) {
			commission_u1 = json_object.optString("commission_u1");}
		if (json_object.optString("commission_u2") != null) {
			commission_u2 = json_object.optString("commission_u2");}
		if (json_object.optString("commission_u3") != null) {
			commission_u3 = json_object.optString("commission_u3");}
		if (json_object.optString("cprice") != null) {
			cprice = json_object.optString("cprice");}
		if (json_object.optString("desc") != null) {
			desc = json_object.optString("desc");}
		if (json_object.optString("desc_format") != null) {
			desc_format = json_object.optString("desc_format");}
		if (json_object.optString("etime") != null) {
			etime = json_object.optString("etime");}
		if (json_object.optString("express") != null) {
			express = json_object.optString("express");}
		if (json_object.optString("favs") != null) {
			favs = json_object.optString("favs");}
		if (json_object.optString("hits") != null) {
			hits = json_object.optString("hits");}
		if (json_object.optString("id") != null) {
			id = json_object.optString("id");}
		if (json_object.optString("img") != null) {
			img = json_object.optString("img");}
		if (json_object.optString("img5") != null) {
			img5 = json_object.optString("img5");}
		if (json_object.optString("info") != null) {
			info = json_object.optString("info");}
		if (json_object.optString("is_best") != null) {
			is_best = json_object.optString("is_best");}
		if (json_object.optString("is_check") != null) {
			is_check = json_object.optString("is_check");}
		if (json_object.optString("is_del") != null) {
			is_del = json_object.optString("is_del");}
		if (json_object.optString("is_favs") != null) {
			is_favs = json_object.optString("is_favs");}
		if (json_object.optString("is_hots") != null) {
			is_hots = json_object.optString("is_hots");}
		if (json_object.optString("is_new") != null) {
			is_new = json_object.optString("is_new");}
		if (json_object.optString("is_sales") != null) {
			is_sales = json_object.optString("is_sales");}
		if (json_object.optString("is_stock") != null) {
			is_stock = json_object.optString("is_stock");}
		if (json_object.optString("is_vip") != null) {
			is_vip = json_object.optString("is_vip");}
		
		// optJSONObject gives null when the key is missing or holds no object; the nested
		// constructor runs in both cases, so these two fields are always replaced and never kept
		// from before.
		item_brand = new Item_brandTable(json_object.optJSONObject("item_brand"));
		item_cate = new Item_cateTable(json_object.optJSONObject("item_cate"));
		
		try {
			JSONArray temp_array = json_object
					.optJSONArray("item_img_list");
			// optJSONArray gives null when the key is missing or holds no array; the loop is then
			// skipped and the list keeps whatever it already held.
			if (temp_array != null) {
				for (int i = 0; i < temp_array.length(); i++) {
					// A non-object entry makes getJSONObject throw. The catch then ends this loop
					// at that entry, keeps the entries already added, and parsing carries on with
					// the remaining keys.
					JSONObject temp_json_object = temp_array
							.getJSONObject(i);
					Item_imgTable temp_table = new Item_imgTable();
					temp_table.fromJson(temp_json_object);
					// Appends to the existing list rather than a fresh one: calling fromJson twice
					// on the same object with two images each time leaves four entries.
					item_img_list.add(temp_table);
				}
			}
		} catch (JSONException e) {
			// Only prints the stack trace; the caller gets no sign that the list was cut short.
			e.printStackTrace();
		}
		if (json_object.optString("item_show_title") != null) {
			item_show_title = json_object.optString("item_show_title");}
		
		// The sku list is parsed the same way as the image list, with the same appending and the
		// same partial result on a malformed entry.
		try {
			JSONArray temp_array = json_object
					.optJSONArray("item_sku_list");
			if (temp_array != null) {
				for (int i = 0; i < temp_array.length(); i++) {
					JSONObject temp_json_object = temp_array
							.getJSONObject(i);
					Item_skuTable temp_table = new Item_skuTable();
					temp_table.fromJson(temp_json_object);
					item_sku_list.add(temp_table);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The remaining scalar keys follow the optString rule above, so each ends up as "" when
		// absent from the input.
		if (json_object.optString("last_time") != null) {
			last_time = json_object.optString("last_time");}
		if (json_object.optString("maxs") != null) {
			maxs = json_object.optString("maxs");}
		if (json_object.optString("mid") != null) {
			mid = json_object.optString("mid");}
		if (json_object.optString("mname") != null) {
			mname = json_object.optString("mname");}
		if (json_object.optString("mprice") != null) {
			mprice = json_object.optString("mprice");}
		if (json_object.optString("ordid") != null) {
			ordid = json_object.optString("ordid");}
		if (json_object.optString("price") != null) {
			price = json_object.optString("price");}
		if (json_object.optString("sales") != null) {
			sales = json_object.optString("sales");}
		if (json_object.optString("sales_base") != null) {
			sales_base = json_object.optString("sales_base");}
		if (json_object.optString("score") != null) {
			score = json_object.optString("score");}
		if (json_object.optString("share_img") != null) {
			share_img = json_object.optString("share_img");}
		if (json_object.optString("share_title") != null) {
			share_title = json_object.optString("share_title");}
		if (json_object.optString("sn") != null) {
			sn = json_object.optString("sn");}
		if (json_object.optString("sprice") != null) {
			sprice = json_object.optString("sprice");}
		if (json_object.optString("status") != null) {
			status = json_object.optString("status");}
		if (json_object.optString("stime") != null) {
			stime = json_object.optString("stime");}
		if (json_object.optString("stock") != null) {
			stock = json_object.optString("stock");}
		if (json_object.optString("tags") != null) {
			tags = json_object.optString("tags");}
		if (json_object.optString("tips") != null) {
			tips = json_object.optString("tips");}
		if (json_object.optString("title") != null) {
			title = json_object.optString("title");}
		if (json_object.optString("topic_id") != null) {
			topic_id = json_object.optString("topic_id");}
		if (json_object.optString("topic_img") != null) {
			topic_img = json_object.optString("topic_img");}
		if (json_object.optString("topic_item_id") != null) {
			topic_item_id = json_object.optString("topic_item_id");}
		if (json_object.optString("topic_title") != null) {
			topic_title = json_object.optString("topic_title");}
		if (json_object.optString("units") != null) {
			units = json_object.optString("units");}
		if (json_object.optString("update_time") != null) {
			update_time = json_object.optString("update_time");}
		if (json_object.optString("url") != null) {
			url = json_object.optString("url");}
		if (json_object.optString("weight") != null) {
			weight = json_object.optString("weight");}
		if (json_object.optString("xprice") != null) {
			xprice = json_object.optString("xprice");}
				
		// Returns this so calls can be chained, as in new ItemTable().fromJson(obj).toJson().
		return this;
	}

	@Override
	public JSONObject toJson() {
		// A new object is built on each call; its nested parts come from the nested tables' own
		// toJson results.
		JSONObject temp_json_object = new JSONObject();
		try {

			// Scalars are written only when non-null. A fresh ItemTable has all of them null and
			// no brand or category, so its output holds only the two arrays:
			// {"item_img_list":[],"item_sku_list":[]}. After fromJson every scalar is at least "",
			// so every key appears.
			if (abst != null) {
				temp_json_object.put("abst", abst);
			}
			if (add_time != null) {
				temp_json_object.put("add_time", add_time);
			}
			if (admin_id != null) {
				temp_json_object.put("admin_id", admin_id);
			}
			if (admin_name != null) {
				temp_json_object.put("admin_name", admin_name);
			}
			if (aliyun_img != null) {
				temp_json_object.put("aliyun_img", aliyun_img);
			}
			if (aliyun_img5 != null) {
				temp_json_object.put("aliyun_img5", aliyun_img5);
			}
			if (barcode != null) {
				temp_json_object.put("barcode", barcode);
			}
			if (brand_id != null) {
				temp_json_object.put("brand_id", brand_id);
			}
			if (cate_id != null) {
				temp_json_object.put("cate_id", cate_id);
			}
			if (check_time != null) {
				temp_json_object.put("check_time", check_time);
			}
			if (comments != null) {
				temp_json_object.put("comments", comments);
			}
			if (commission_agent != null) {
				temp_json_object.put("commission_agent", commission_agent);
			}
			if (commission_svip != null) {
				temp_json_object.put("commission_svip", commission_svip);
			}
			if (commission_u1 != null) {
				temp_json_object.put("commission_u1", commission_u1);
			}
			if (commission_u2 != null) {
				temp_json_object.put("commission_u2", commission_u2);
			}
			if (commission_u3 != null) {
				temp_json_object.put("commission_u3", commission_u3);
			}
			if (cprice != null) {
				temp_json_object.put("cprice", cprice);
			}
			if (desc != null) {
				temp_json_object.put("desc", desc);
			}
			if (desc_format != null) {
				temp_json_object.put("desc_format", desc_format);
			}
			if (etime != null) {
				temp_json_object.put("etime", etime);
			}
			if (express != null) {
				temp_json_object.put("express", express);
			}
			if (favs != null) {
				temp_json_object.put("favs", favs);
			}
			if (hits != null) {
				temp_json_object.put("hits", hits);
			}
			if (id != null) {
				temp_json_object.put("id", id);
			}
			if (img != null) {
				temp_json_object.put("img", img);
			}
			if (img5 != null) {
				temp_json_object.put("img5", img5);
			}
			if (info != null) {
				temp_json_object.put("info", info);
			}
			if (is_best != null) {
				temp_json_object.put("is_best", is_best);
			}
			if (is_check != null) {
				temp_json_object.put("is_check", is_check);
			}
			if (is_del != null) {
				temp_json_object.put("is_del", is_del);
			}
			if (is_favs != null) {
				temp_json_object.put("is_favs", is_favs);
			}
			if (is_hots != null) {
				temp_json_object.put("is_hots", is_hots);
			}
			if (is_new != null) {
				temp_json_object.put("is_new", is_new);
			}
			if (is_sales != null) {
				temp_json_object.put("is_sales", is_sales);
			}
			if (is_stock != null) {
				temp_json_object.put("is_stock", is_stock);
			}
			if (is_vip != null) {
				temp_json_object.put("is_vip", is_vip);
			}
			// Nested tables are serialised through their own toJson; fromJson always sets them, so
			// after parsing these keys are always present.
			if (item_brand != null) {
				temp_json_object.put("item_brand", item_brand.toJson());
			}
			if (item_cate != null) {
				temp_json_object.put("item_cate", item_cate.toJson());
			}
			// The image list is written unconditionally, so an empty list yields an empty array
			// rather than a missing key.
			JSONArray temp_array = new JSONArray();
			for (int i = 0; i < item_img_list.size(); i++) {
				Item_imgTable temp_table = item_img_list.get(i);
				JSONObject temp_json_object3 = temp_table.toJson();
				temp_array.put(temp_json_object3);
			}
			temp_json_object.put("item_img_list", temp_array);
			if (item_show_title != null) {
				temp_json_object.put("item_show_title", item_show_title);
			}
			JSONArray temp_array2 = new JSONArray();
			for (int i = 0; i < item_sku_list.size(); i++) {
				Item_skuTable temp_table = item_sku_list.get(i);
				JSONObject temp_json_object3 = temp_table.toJson();
				temp_array2.put(temp_json_object3);
			}
			// As with item_img_list, the key is present even when the sku list is empty.
			temp_json_object.put("item_sku_list", temp_array2);
			if (last_time != null) {
				temp_json_object.put("last_time", last_time);
			}
			if (maxs != null) {
				temp_json_object.put("maxs", maxs);
			}
			if (mid != null) {
				temp_json_object.put("mid", mid);
			}
			if (mname != null) {
				temp_json_object.put("mname", mname);
			}
			if (mprice != null) {
				temp_json_object.put("mprice", mprice);
			}
			if (ordid != null) {
				temp_json_object.put("ordid", ordid);
			}
			if (price != null) {
				temp_json_object.put("price", price);
			}
			if (sales != null) {
				temp_json_object.put("sales", sales);
			}
			if (sales_base != null) {
				temp_json_object.put("sales_base", sales_base);
			}
			if (score != null) {
				temp_json_object.put("score", score);
			}
			if (share_img != null) {
				temp_json_object.put("share_img", share_img);
			}
			if (share_title != null) {
				temp_json_object.put("share_title", share_title);
			}
			if (sn != null) {
				temp_json_object.put("sn", sn);
			}
			if (sprice != null) {
				temp_json_object.put("sprice", sprice);
			}
			if (status != null) {
				temp_json_object.put("status", status);
			}
			if (stime != null) {
				temp_json_object.put("stime", stime);
			}
			if (stock != null) {
				temp_json_object.put("stock", stock);
			}
			if (tags != null) {
				temp_json_object.put("tags", tags);
			}
			if (tips != null) {
				temp_json_object.put("tips", tips);
			}
			if (title != null) {
				temp_json_object.put("title", title);
			}
			if (topic_id != null) {
				temp_json_object.put("topic_id", topic_id);
			}
			if (topic_img != null) {
				temp_json_object.put("topic_img", topic_img);
			}
			if (topic_item_id != null) {
				temp_json_object.put("topic_item_id", topic_item_id);
			}
			if (topic_title != null) {
				temp_json_object.put("topic_title", topic_title);
			}
			if (units != null) {
				temp_json_object.put("units", units);
			}
			if (update_time != null) {
				temp_json_object.put("update_time", update_time);
			}
			if (url != null) {
				temp_json_object.put("url", url);
			}
			if (weight != null) {
				temp_json_object.put("weight", weight);
			}
			if (xprice != null) {
				temp_json_object.put("xprice", xprice);
			}
	
		} catch (JSONException e) {
			// A JSONException from put ends the filling at that key; the partly built object is
			// still returned below.
			e.printStackTrace();
		}
		return temp_json_object;
	}

	/**
	 * Merges obj into this object field by field: a non-null field in obj overwrites the one here,
	 * and a null field leaves it alone. obj must not be null, or the first field access throws
	 * NullPointerException. Because fromJson sets every scalar to at least "", merging from a
	 * parsed object overwrites all scalars here, using "" for keys that JSON lacked.
	 */
	public ItemTable update(ItemTable obj) {
		if (obj.abst != null) {
			abst = obj.abst;}
		if (obj.add_time != null) {
			add_time = obj.add_time;}
		if (obj.admin_id != null) {
			admin_id = obj.admin_id;}
		if (obj.admin_name != null) {
			admin_name = obj.admin_name;}
		if (obj.aliyun_img != null) {
			aliyun_img = obj.aliyun_img;}
		if (obj.aliyun_img5 != null) {
			aliyun_img5 = obj.aliyun_img5;}
		if (obj.barcode != null) {
			barcode = obj.barcode;}
		if (obj.brand_id != null) {
			brand_id = obj.brand_id;}
		if (obj.cate_id != null) {
			cate_id = obj.cate_id;}
		if (obj.check_time != null) {
			check_time = obj.check_time;}
		if (obj.comments != null) {
			comments = obj.comments;}
		if (obj.commission_agent != null) {
			commission_agent = obj.commission_agent;}
		if (obj.commission_svip != null) {
			commission_svip = obj.commission_svip;}
		if (obj.commission_u1 != null) {
			commission_u1 = obj.commission_u1;}
		if (obj.commission_u2 != null) {
			commission_u2 = obj.commission_u2;}
		if (obj.commission_u3 != null) {
			commission_u3 = obj.commission_u3;}
		if (obj.cprice != null) {
			cprice = obj.cprice;}
		if (obj.desc != null) {
			desc = obj.desc;}
		if (obj.desc_format != null) {
			desc_format = obj.desc_format;}
		if (obj.etime != null) {
			etime = obj.etime;}
		if (obj.express != null) {
			express = obj.express;}
		if (obj.favs != null) {
			favs = obj.favs;}
		if (obj.hits != null) {
			hits = obj.hits;}
		if (obj.id != null) {
			id = obj.id;}
		if (obj.img != null) {
			img = obj.img;}
		if (obj.img5 != null) {
			img5 = obj.img5;}
		if (obj.info != null) {
			info = obj.info;}
		if (obj.is_best != null) {
			is_best = obj.is_best;}
		if (obj.is_check != null) {
			is_check = obj.is_check;}
		if (obj.is_del != null) {
			is_del = obj.is_del;}
		if (obj.is_favs != null) {
			is_favs = obj.is_favs;}
		if (obj.is_hots != null) {
			is_hots = obj.is_hots;}
		if (obj.is_new != null) {
			is_new = obj.is_new;}
		if (obj.is_sales != null) {
			is_sales = obj.is_sales;}
		if (obj.is_stock != null) {
			is_stock = obj.is_stock;}
		if (obj.is_vip != null) {
			is_vip = obj.is_vip;}
		// Nested tables and the two lists are taken by reference, not copied, so afterwards both
		// objects share them and a change made through one shows in the other.
		if (obj.item_brand != null) {
			item_brand = obj.item_brand;}
		if (obj.item_cate != null) {
			item_cate = obj.item_cate;}
		// The lists start non-null, so unless a caller has set obj's list to null this always
		// replaces the list here, even with an empty one.
		if (obj.item_img_list != null) {
			item_img_list = obj.item_img_list;}
		if (obj.item_show_title != null) {
			item_show_title = obj.item_show_title;}
		if (obj.item_sku_list != null) {
			item_sku_list = obj.item_sku_list;}
		if (obj.last_time != null) {
			last_time = obj.last_time;}
		if (obj.maxs != null) {
			maxs = obj.maxs;}
		if (obj.mid != null) {
			mid = obj.mid;}
		if (obj.mname != null) {
			mname = obj.mname;}
		if (obj.mprice != null) {
			mprice = obj.mprice;}
		if (obj.ordid != null) {
			ordid = obj.ordid;}
		if (obj.price != null) {
			price = obj.price;}
		if (obj.sales != null) {
			sales = obj.sales;}
		if (obj.sales_base != null) {
			sales_base = obj.sales_base;}
		if (obj.score != null) {
			score = obj.score;}
		if (obj.share_img != null) {
			share_img = obj.share_img;}
		if (obj.share_title != null) {
			share_title = obj.share_title;}
		if (obj.sn != null) {
			sn = obj.sn;}
		if (obj.sprice != null) {
			sprice = obj.sprice;}
		if (obj.status != null) {
			status = obj.status;}
		if (obj.stime != null) {
			stime = obj.stime;}
		if (obj.stock != null) {
			stock = obj.stock;}
		if (obj.tags != null) {
			tags = obj.tags;}
		if (obj.tips != null) {
			tips = obj.tips;}
		if (obj.title != null) {
			title = obj.title;}
		if (obj.topic_id != null) {
			topic_id = obj.topic_id;}
		if (obj.topic_img != null) {
			topic_img = obj.topic_img;}
		if (obj.topic_item_id != null) {
			topic_item_id = obj.topic_item_id;}
		if (obj.topic_title != null) {
			topic_title = obj.topic_title;}
		if (obj.units != null) {
			units = obj.units;}
		if (obj.update_time != null) {
			update_time = obj.update_time;}
		if (obj.url != null) {
			url = obj.url;}
		if (obj.weight != null) {
			weight = obj.weight;}
		if (obj.xprice != null) {
			xprice = obj.xprice;}
		
		// Returns this for chaining; isChecked and isJiaGou are not merged, so they keep their
		// values here.
		return this;
	}
}
