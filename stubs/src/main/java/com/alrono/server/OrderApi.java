/*
 * Stand-in for the shop's API server: the cart, checkout and payment, orders, order items
 * (remark, cancel, picking by barcode) and commissions.
 */
package com.alrono.server;

import com.alrono.server.ApiServer.ApiError;
import com.alrono.server.ApiServer.Call;
import com.alrono.server.ApiServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.alrono.server.State.dec;
import static com.alrono.server.State.money;
import static com.alrono.server.State.s;
import static com.alrono.server.State.toInt;

class OrderApi {
    /** The order list tabs' status filters. */
    static final Map<String, List<String>> FILTERS = new HashMap<String, List<String>>();

    static {
        FILTERS.put("is_no", Arrays.asList("0"));
        FILTERS.put("is_pay", Arrays.asList("1", "10"));
        FILTERS.put("is_express", Arrays.asList("2", "3", "4", "5"));
        FILTERS.put("is_cancel", Arrays.asList("9"));
    }

    static void register(Map<String, Handler> h) {
        // ---- cart ----
        h.put("/cart/get_sku_num", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject sku = c.st.skuById(c.need("sku_id", "请选择商品规格"));
                if (sku == null) {
                    throw new ApiError(0, "商品规格不存在");
                }
                JsonObject out = new JsonObject();
                out.addProperty("stock", s(sku, "stock"));
                return out;
            }
        });
        h.put("/cart/add", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonArray items = array(c, "items", "请选择商品");
                List<JsonObject[]> changes = new ArrayList<JsonObject[]>();
                Map<String, Integer> wanted = new HashMap<String, Integer>();
                for (JsonElement e : items) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject item = c.st.find("items", s(in, "item_id"));
                    if (item == null) {
                        throw new ApiError(0, "商品不存在");
                    }
                    JsonObject topic = c.st.find("topics", s(item, "topic_id"));
                    if (topic != null && c.st.timeFlag(topic).equals("end")) {
                        throw new ApiError(0, "专场已结束");
                    }
                    JsonObject sku = c.st.sku(item, s(in, "sku_id"));
                    if (sku == null) {
                        throw new ApiError(0, "请选择商品规格");
                    }
                    int nums = s(in, "nums").isEmpty() ? 1 : toInt(s(in, "nums"));
                    if (nums < 1) {
                        throw new ApiError(0, "购买数量有误");
                    }
                    String remark = s(in, "remark").trim();
                    JsonObject row = null;
                    for (JsonObject r : c.st.rows("carts")) {
                        if (s(r, "uid").equals(uid) && s(r, "state").equals("active") && s(r, "sku_id").equals(s(sku, "id"))
                                && s(r, "remark").equals(remark)) {
                            row = r;
                        }
                    }
                    int total = nums + (wanted.containsKey(s(sku, "id")) ? wanted.get(s(sku, "id")) : inCart(c.st, uid, s(sku, "id")));
                    if (total > toInt(s(sku, "stock"))) {
                        throw new ApiError(0, "库存不足");
                    }
                    wanted.put(s(sku, "id"), total);
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("uid", uid);
                        row.addProperty("item_id", s(item, "id"));
                        row.addProperty("sku_id", s(sku, "id"));
                        row.addProperty("topic_id", s(item, "topic_id"));
                        row.addProperty("nums", "0");
                        row.addProperty("remark", remark);
                        row.addProperty("state", "active");
                        row.addProperty("order_id", "");
                    }
                    changes.add(new JsonObject[]{row, new JsonObject()});
                    changes.get(changes.size() - 1)[1].addProperty("nums", nums);
                }
                for (JsonObject[] ch : changes) {
                    JsonObject row = ch[0];
                    row.addProperty("nums", String.valueOf(toInt(s(row, "nums")) + toInt(s(ch[1], "nums"))));
                    if (!row.has("id")) {
                        c.st.insert("carts", row);
                    }
                }
                c.result = "加入购物车成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/cart/update", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonArray items = array(c, "items", "请选择商品");
                for (JsonElement e : items) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject row = cartRow(c.st, uid, s(in, "id"), "active");
                    if (!s(in, "nums").isEmpty()) {
                        int nums = toInt(s(in, "nums"));
                        JsonObject sku = c.st.skuById(s(row, "sku_id"));
                        if (nums < 1 || nums > toInt(s(sku, "stock"))) {
                            throw new ApiError(0, nums < 1 ? "购买数量有误" : "库存不足");
                        }
                    }
                }
                for (JsonElement e : items) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject row = cartRow(c.st, uid, s(in, "id"), "active");
                    if (in.has("remark")) {
                        row.addProperty("remark", s(in, "remark").trim());
                    }
                    if (!s(in, "nums").isEmpty()) {
                        row.addProperty("nums", String.valueOf(toInt(s(in, "nums"))));
                    }
                }
                c.result = "修改成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/cart/delete", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonArray ids = array(c, "items", "请选择要删除的商品");
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement e : ids) {
                    rows.add(cartRow(c.st, uid, e.getAsString(), "active"));
                }
                for (JsonObject row : rows) {
                    row.addProperty("state", "recycled");
                    row.addProperty("recycle_time", State.now());
                }
                c.result = "删除成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/cart/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                List<JsonObject> rows = cartRows(c.st, uid, "active");
                JsonObject out = new JsonObject();
                out.add("list", c.st.brandGroups(rows, uid));
                out.addProperty("tip", s(c.st.settings, "cart_tip"));
                JsonObject address = c.st.defaultAddress(uid);
                out.add("user_address", address == null ? new JsonObject() : c.st.addressView(address));
                out.add("pageParams", pageParams(rows.size()));
                return out;
            }
        });
        h.put("/cart/recycle_lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                List<JsonObject> rows = cartRows(c.st, uid, "recycled");
                JsonArray list = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    list.add(c.st.cartView(rows.get(i), uid));
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.add("pageParams", pageParams(rows.size()));
                return out;
            }
        });
        h.put("/cart/rebuy", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonObject row = cartRow(c.st, uid, c.str("cart_id"), "recycled");
                JsonObject topic = c.st.find("topics", s(row, "topic_id"));
                if (topic != null && c.st.timeFlag(topic).equals("end")) {
                    throw new ApiError(0, "专场已结束，无法重新购买");
                }
                JsonObject sku = c.st.skuById(s(row, "sku_id"));
                if (toInt(s(row, "nums")) + inCart(c.st, uid, s(row, "sku_id")) > toInt(s(sku, "stock"))) {
                    throw new ApiError(0, "库存不足");
                }
                c.st.rows("carts").remove(row);
                row.addProperty("state", "active");
                row.addProperty("order_id", "");
                row.remove("recycle_time");
                row.addProperty("add_time", State.now());
                c.st.rows("carts").add(row);
                c.result = "已重新加入购物车";
                return new JsonPrimitive("");
            }
        });

        // ---- checkout and payment ----
        h.put("/order/transaction_detail", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String uid = s(me, "id");
                List<JsonObject> rows = checkoutRows(c, uid);
                JsonArray groups = c.st.brandGroups(rows, uid);
                int nums = 0;
                BigDecimal total = BigDecimal.ZERO, express = BigDecimal.ZERO;
                for (JsonElement g : groups) {
                    nums += toInt(s(g.getAsJsonObject(), "total_nums"));
                    total = total.add(dec(s(g.getAsJsonObject(), "total_price")));
                    express = express.add(dec(s(g.getAsJsonObject(), "total_express")));
                }
                JsonObject out = new JsonObject();
                out.add("cart_list", groups);
                out.addProperty("total_nums", String.valueOf(nums));
                out.addProperty("total_price", money(total));
                out.addProperty("total_express", money(express));
                out.addProperty("discount_price", "0.00");
                out.addProperty("coins", money(dec(s(me, "coins"))));
                out.addProperty("quan_count", String.valueOf(c.st.usableQuans(uid, total).size()));
                out.add("pay_list", c.st.payList.deepCopy());
                JsonObject address = c.st.defaultAddress(uid);
                out.add("user_address", address == null ? new JsonObject() : c.st.addressView(address));
                return out;
            }
        });
        h.put("/order/add", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String uid = s(me, "id");
                List<JsonObject> rows = checkoutRows(c, uid);
                JsonObject address = c.st.find("addresses", c.str("user_address_id"));
                if (address == null || !s(address, "uid").equals(uid)) {
                    throw new ApiError(0, "请选择收货地址");
                }
                Map<String, Integer> wanted = new HashMap<String, Integer>();
                for (JsonObject row : rows) {
                    JsonObject topic = c.st.find("topics", s(row, "topic_id"));
                    if (topic != null && c.st.timeFlag(topic).equals("end")) {
                        throw new ApiError(0, "专场已结束");
                    }
                    JsonObject sku = c.st.skuById(s(row, "sku_id"));
                    int n = toInt(s(row, "nums")) + (wanted.containsKey(s(row, "sku_id")) ? wanted.get(s(row, "sku_id")) : 0);
                    if (n > toInt(s(sku, "stock"))) {
                        throw new ApiError(0, "库存不足");
                    }
                    wanted.put(s(row, "sku_id"), n);
                }
                JsonArray groups = c.st.brandGroups(rows, uid);
                String quanId = c.str("quan_id");
                if (!quanId.isEmpty()) {
                    BigDecimal total = BigDecimal.ZERO;
                    for (JsonElement g : groups) {
                        total = total.add(dec(s(g.getAsJsonObject(), "total_price")));
                    }
                    quan(c, uid, quanId, total);
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("uid", uid);
                payment.addProperty("quan_id", quanId);
                payment.add("order_ids", new JsonArray());
                c.st.insert("payments", payment);
                payment.addProperty("pays_id", "PAY" + stamp() + s(payment, "id"));
                for (JsonElement g : groups) {
                    JsonObject group = g.getAsJsonObject();
                    JsonObject order = new JsonObject();
                    String id = c.st.newId("orders");
                    order.addProperty("id", id);
                    order.addProperty("orderid", stamp() + id);
                    order.addProperty("uid", uid);
                    order.addProperty("uname", s(me, "username"));
                    order.addProperty("pays_id", s(payment, "pays_id"));
                    order.addProperty("brand_title", s(group, "brand_title"));
                    order.addProperty("status", "0");
                    order.addProperty("express", s(group, "total_express"));
                    for (String k : new String[]{"name", "tele", "province", "city", "area", "address", "zipcode"}) {
                        order.addProperty("addr_" + k, s(address, k));
                    }
                    for (String k : new String[]{"invite_u1", "invite_u2", "invite_u3"}) {
                        order.addProperty(k, s(me, k));
                    }
                    order.addProperty("add_time", State.now());
                    JsonArray orderItems = new JsonArray();
                    for (JsonElement cv : group.getAsJsonArray("cart_list")) {
                        JsonObject row = c.st.find("carts", s(cv.getAsJsonObject(), "id"));
                        JsonObject oi = new JsonObject();
                        oi.addProperty("remark", s(row, "remark"));
                        c.st.copyItemInto(oi, c.st.find("items", s(row, "item_id")), s(row, "sku_id"), s(row, "nums"));
                        oi.addProperty("id", c.st.newId("order_items"));
                        oi.addProperty("order_id", id);
                        oi.addProperty("orderid", s(order, "orderid"));
                        oi.addProperty("uid", uid);
                        orderItems.add(oi);
                        c.st.addStock(s(row, "item_id"), s(row, "sku_id"), -toInt(s(row, "nums")));
                        row.addProperty("state", "ordered");
                        row.addProperty("order_id", id);
                    }
                    order.add("items", orderItems);
                    for (String k : new String[]{"is_del", "is_refund", "coins", "quan_price", "pays_status"}) {
                        order.addProperty(k, "0");
                    }
                    order.addProperty("express_type", "1");
                    order.addProperty("pays", "");
                    c.st.recompute(order);
                    c.st.rows("orders").add(order);
                    payment.getAsJsonArray("order_ids").add(id);
                }
                JsonObject out = new JsonObject();
                out.addProperty("pays_id", s(payment, "pays_id"));
                c.result = "下单成功";
                return out;
            }
        });
        h.put("/order/get_pays_list", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                JsonObject order = ownOrder(c, c.str("order_id"));
                if (!s(order, "status").equals("0")) {
                    throw new ApiError(0, "订单状态已改变，请刷新");
                }
                BigDecimal total = dec(s(order, "total"));
                JsonObject out = new JsonObject();
                out.add("pay_list", c.st.payList.deepCopy());
                out.addProperty("coins", money(dec(s(me, "coins"))));
                out.addProperty("need_pay", money(total.subtract(dec(s(order, "coins"))).subtract(dec(s(order, "quan_price")))));
                out.addProperty("order_coins", money(dec(s(order, "coins"))));
                out.addProperty("quan_nums", String.valueOf(c.st.usableQuans(s(me, "id"), total).size()));
                return out;
            }
        });
        h.put("/order/pay", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String uid = s(me, "id");
                String id = c.need("id", "参数错误");
                JsonObject payment = c.st.findBy("payments", "pays_id", id);
                List<JsonObject> orders;
                if (payment != null && s(payment, "uid").equals(uid)) {
                    orders = orders(c.st, payment);
                } else {
                    JsonObject order = ownOrder(c, id);
                    orders = new ArrayList<JsonObject>();
                    orders.add(order);
                }
                for (JsonObject o : orders) {
                    if (!s(o, "status").equals("0")) {
                        throw new ApiError(0, "订单状态已改变，请刷新");
                    }
                }
                BigDecimal due = total(orders);
                String quanId = c.str("quan_id");
                JsonObject quan = quanId.isEmpty() ? null : quan(c, uid, quanId, due);
                BigDecimal quanPrice = quan == null ? BigDecimal.ZERO : dec(s(quan, "price")).min(due);
                BigDecimal coins = dec(c.str("coins"));
                if (coins.signum() < 0) {
                    throw new ApiError(0, "金额有误");
                }
                if (coins.compareTo(dec(s(me, "coins"))) > 0) {
                    throw new ApiError(0, "余额不足");
                }
                coins = coins.min(due.subtract(quanPrice));
                BigDecimal rest = due.subtract(quanPrice).subtract(coins);
                String pays = c.str("pays");
                JsonObject out = new JsonObject();
                if (rest.signum() <= 0) {
                    // Coins and the coupon cover it: paid now.
                    pay(c.st, me, orders, quan, coins, "0");
                    out.addProperty("pays", "0");
                    out.add("ali_pay_result", new JsonObject());
                    out.add("wx_pay_result", new JsonObject());
                    c.result = "支付成功";
                    return out;
                }
                if (!pays.equals("3") && !pays.equals("4")) {
                    throw new ApiError(0, "余额不足，请选择其他支付方式");
                }
                // A gateway payment: the orders stay unpaid until the gateway confirms it.
                JsonObject pending = new JsonObject();
                pending.addProperty("uid", uid);
                pending.addProperty("out_trade_no", stamp() + c.st.random.nextInt(1000000));
                pending.addProperty("pays", pays);
                pending.addProperty("amount", money(rest));
                pending.addProperty("coins", money(coins));
                pending.addProperty("quan_id", quan == null ? "" : s(quan, "id"));
                JsonArray ids = new JsonArray();
                for (JsonObject o : orders) {
                    ids.add(s(o, "id"));
                    o.addProperty("pays", pays);
                }
                pending.add("order_ids", ids);
                c.st.insert("pending_pays", pending);
                out.addProperty("pays", pays);
                out.add("ali_pay_result", pays.equals("3") ? alipay(c.st, pending) : new JsonObject());
                out.add("wx_pay_result", pays.equals("4") ? wxpay(c.st, pending) : new JsonObject());
                return out;
            }
        });

        // ---- orders ----
        h.put("/order/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String status = c.str("status");
                String keywords = c.str("keywords").toLowerCase();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject o : CatalogApi.newest(c.st.rows("orders"))) {
                    if (!s(o, "uid").equals(uid) || s(o, "is_del").equals("1")) {
                        continue;
                    }
                    List<String> filter = FILTERS.get(status);
                    if (!status.isEmpty() && (filter != null ? !filter.contains(s(o, "status")) : !s(o, "status").equals(status))) {
                        continue;
                    }
                    StringBuilder text = new StringBuilder(s(o, "orderid") + " " + s(o, "addr_name") + " " + s(o, "addr_tele"));
                    for (JsonElement e : o.getAsJsonArray("items")) {
                        JsonObject oi = e.getAsJsonObject();
                        text.append(' ').append(s(oi, "title")).append(' ').append(s(oi, "sn")).append(' ').append(s(oi, "barcode"));
                    }
                    if (text.toString().toLowerCase().contains(keywords)) {
                        list.add(c.st.orderView(o));
                    }
                }
                return c.page(list, 10);
            }
        });
        h.put("/order/get", new Handler() {
            public JsonElement handle(Call c) {
                return c.st.orderView(ownOrder(c, c.str("id")));
            }
        });
        h.put("/order/orderClose", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject order = ownOrder(c, c.str("id"));
                if (!s(order, "status").equals("0")) {
                    throw new ApiError(0, "只能取消未付款的订单");
                }
                c.st.closeOrder(order, c.need("reason", "请选择取消原因"));
                c.result = "订单已取消";
                return new JsonPrimitive("");
            }
        });
        h.put("/order/orderConfirm", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject order = ownOrder(c, c.str("id"));
                if (!s(order, "status").equals("2")) {
                    throw new ApiError(0, "当前订单不能确认收货");
                }
                order.addProperty("status", "3");
                order.addProperty("confirm_time", State.now());
                c.result = "已确认收货";
                return new JsonPrimitive("");
            }
        });
        h.put("/order/delete", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject order = ownOrder(c, c.str("id"));
                if (!Arrays.asList("3", "4", "5", "9").contains(s(order, "status"))) {
                    throw new ApiError(0, "当前订单不能删除");
                }
                order.addProperty("is_del", "1");
                c.result = "删除成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/order/update_address", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject order = ownOrder(c, c.str("order_id"));
                if (s(order, "status").equals("10")) {
                    throw new ApiError(0, "订单已在处理中，不能修改收货地址");
                }
                if (!s(order, "status").equals("1")) {
                    throw new ApiError(0, "当前订单不能修改收货地址");
                }
                JsonObject address = UserApi.ownAddress(c, c.str("address_id"));
                for (String k : new String[]{"name", "tele", "province", "city", "area", "address", "zipcode"}) {
                    order.addProperty("addr_" + k, s(address, k));
                }
                JsonObject out = new JsonObject();
                out.add("order", c.st.orderView(order));
                c.result = "收货地址已修改";
                return out;
            }
        });
        h.put("/order/express", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject order = ownOrder(c, c.str("order_id"));
                JsonObject company = c.st.find("express", s(order, "express_id"));
                JsonObject out = new JsonObject();
                out.add("express", company == null ? new JsonObject() : company.deepCopy());
                out.addProperty("express_sn", s(order, "express_sn"));
                return out;
            }
        });
        h.put("/order/get_order_fee", new Handler() {
            public JsonElement handle(Call c) {
                BigDecimal fee = BigDecimal.ZERO;
                for (JsonElement e : array(c, "info", "请选择商品")) {
                    JsonObject item = c.st.find("items", s(e.getAsJsonObject(), "item_id"));
                    if (item == null) {
                        throw new ApiError(0, "商品不存在");
                    }
                    if (toInt(s(e.getAsJsonObject(), "nums")) > 0) {
                        fee = fee.max(dec(s(item, "express")));
                    }
                }
                return new JsonPrimitive(money(fee));
            }
        });

        // ---- order items ----
        h.put("/order_item/remark", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject oi = ownItem(c, c.str("id"));
                JsonObject order = c.st.find("orders", s(oi, "order_id"));
                if (!Arrays.asList("0", "1", "10").contains(s(order, "status"))) {
                    throw new ApiError(0, "当前订单状态不能修改备注");
                }
                oi.addProperty("remark", c.str("remark"));
                c.result = "修改成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/order_item/cancel", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject oi = ownItem(c, c.str("id"));
                JsonObject order = c.st.find("orders", s(oi, "order_id"));
                if (!s(order, "status").equals("0")) {
                    throw new ApiError(0, "只能取消未付款订单的商品");
                }
                JsonArray items = order.getAsJsonArray("items");
                if (items.size() == 1) {
                    c.st.closeOrder(order, "取消商品");
                } else {
                    items.remove(oi);
                    c.st.addStock(s(oi, "item_id"), s(oi, "sku_id"), toInt(s(oi, "nums")));
                    c.st.recompute(order);
                }
                JsonObject out = new JsonObject();
                out.add("order", c.st.orderView(order));
                c.result = "已取消该商品";
                return out;
            }
        });
        h.put("/order_item/pick_list", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String code = c.need("barcode", "请扫描商品条码");
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject o : CatalogApi.newest(c.st.rows("orders"))) {
                    if (s(o, "uid").equals(uid) && !s(o, "is_del").equals("1")
                            && (s(o, "status").equals("1") || s(o, "status").equals("10"))) {
                        for (JsonElement e : c.st.orderView(o).getAsJsonArray("items")) {
                            JsonObject oi = e.getAsJsonObject();
                            if (code.equals(s(oi, "barcode")) || code.equals(s(oi, "sn"))) {
                                list.add(oi);
                            }
                        }
                    }
                }
                return c.page(list, 1000);
            }
        });
        h.put("/order_item/update_pick_status", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject oi = ownItem(c, c.str("order_item_id"));
                JsonObject order = c.st.find("orders", s(oi, "order_id"));
                if (!s(order, "status").equals("1") && !s(order, "status").equals("10")) {
                    throw new ApiError(0, "当前订单不能拣货");
                }
                String pick = c.need("pick_status", "参数错误");
                oi.addProperty("pick_status", pick);
                oi.addProperty("pick_time", State.now());
                boolean all = true;
                for (JsonElement e : order.getAsJsonArray("items")) {
                    all &= s(e.getAsJsonObject(), "pick_status").equals("1");
                }
                if (all && s(order, "status").equals("1")) {
                    order.addProperty("status", "10");
                }
                c.result = "已拣货";
                return new JsonPrimitive("");
            }
        });
        h.put("/order_comm/index", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String uid = s(me, "id");
                BigDecimal wait = BigDecimal.ZERO, done = BigDecimal.ZERO;
                int waitN = 0, doneN = 0;
                for (JsonObject o : c.st.rows("orders")) {
                    for (int k = 1; k <= 3; k++) {
                        if (!s(o, "invite_u" + k).equals(uid)) {
                            continue;
                        }
                        BigDecimal comm = dec(s(o, "commission_u" + k));
                        if (Arrays.asList("1", "10", "2").contains(s(o, "status"))) {
                            wait = wait.add(comm);
                            waitN++;
                        } else if (Arrays.asList("3", "4", "5").contains(s(o, "status"))) {
                            done = done.add(comm);
                            doneN++;
                        }
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("coins", money(dec(s(me, "coins"))));
                out.addProperty("wait_comm", money(wait));
                out.addProperty("total_comm", money(done));
                out.addProperty("order_comm_wait", String.valueOf(waitN));
                out.addProperty("order_comm_finish", String.valueOf(doneN));
                return out;
            }
        });
    }

    // ---- helpers ------------------------------------------------------------------------------

    static JsonArray array(Call c, String key, String emptyMessage) {
        JsonArray a = c.data.has(key) && c.data.get(key).isJsonArray() ? c.data.getAsJsonArray(key) : new JsonArray();
        if (a.size() == 0) {
            throw new ApiError(0, emptyMessage);
        }
        return a;
    }

    static int inCart(State st, String uid, String skuId) {
        int n = 0;
        for (JsonObject r : cartRows(st, uid, "active")) {
            if (s(r, "sku_id").equals(skuId)) {
                n += toInt(s(r, "nums"));
            }
        }
        return n;
    }

    static List<JsonObject> cartRows(State st, String uid, String state) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject r : st.rows("carts")) {
            if (s(r, "uid").equals(uid) && s(r, "state").equals(state)) {
                list.add(r);
            }
        }
        return list;
    }

    static JsonObject cartRow(State st, String uid, String id, String state) {
        JsonObject row = st.find("carts", id);
        if (row == null || !s(row, "uid").equals(uid) || !s(row, "state").equals(state)) {
            throw new ApiError(0, "购物车商品不存在");
        }
        return row;
    }

    static JsonObject pageParams(int n) {
        JsonObject p = new JsonObject();
        p.addProperty("page", "1");
        p.addProperty("perPage", String.valueOf(Math.max(n, 1)));
        return p;
    }

    /** The caller's active cart rows named in cart_id_list. */
    static List<JsonObject> checkoutRows(Call c, String uid) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : array(c, "cart_id_list", "请选择要结算的商品")) {
            JsonObject row = c.st.find("carts", e.getAsString());
            if (row == null || !s(row, "uid").equals(uid) || !s(row, "state").equals("active")) {
                throw new ApiError(0, "购物车商品已失效，请刷新");
            }
            rows.add(row);
        }
        return rows;
    }

    static JsonObject ownOrder(Call c, String id) {
        JsonObject o = c.st.find("orders", id);
        if (o == null || !s(o, "uid").equals(c.uid()) || s(o, "is_del").equals("1")) {
            throw new ApiError(0, "订单不存在");
        }
        return o;
    }

    static JsonObject ownItem(Call c, String id) {
        JsonObject oi = c.st.orderItem(id);
        if (oi == null) {
            throw new ApiError(0, "订单商品不存在");
        }
        ownOrder(c, s(oi, "order_id"));
        return oi;
    }

    static List<JsonObject> orders(State st, JsonObject payment) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : payment.getAsJsonArray("order_ids")) {
            list.add(st.find("orders", e.getAsString()));
        }
        return list;
    }

    /** What is still due on the orders. */
    static BigDecimal total(List<JsonObject> orders) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            t = t.add(dec(s(o, "total")).subtract(dec(s(o, "coins"))).subtract(dec(s(o, "quan_price"))));
        }
        return t;
    }

    /** A coupon of the user that is usable for this amount; status 0 otherwise. */
    static JsonObject quan(Call c, String uid, String quanId, BigDecimal amount) {
        for (JsonObject q : c.st.usableQuans(uid, amount)) {
            if (s(q, "id").equals(quanId)) {
                return q;
            }
        }
        throw new ApiError(0, "红包不可用");
    }

    /** Takes the coins and the coupon and marks the orders paid. */
    static void pay(State st, JsonObject user, List<JsonObject> orders, JsonObject quan, BigDecimal coins, String pays) {
        BigDecimal quanLeft = quan == null ? BigDecimal.ZERO : dec(s(quan, "price"));
        BigDecimal coinsLeft = coins;
        for (JsonObject o : orders) {
            BigDecimal due = total(new ArrayList<JsonObject>(Arrays.asList(o)));
            BigDecimal q = quanLeft.min(due);
            if (quan != null && q.signum() > 0) {
                o.addProperty("quan_id", s(quan, "id"));
                o.addProperty("quan_price", money(dec(s(o, "quan_price")).add(q)));
            }
            quanLeft = quanLeft.subtract(q);
            BigDecimal cn = coinsLeft.min(due.subtract(q));
            o.addProperty("coins", money(dec(s(o, "coins")).add(cn)));
            coinsLeft = coinsLeft.subtract(cn);
            o.addProperty("pays_price", money(due.subtract(q).subtract(cn)));
        }
        if (quan != null) {
            quan.addProperty("status", "3");
            quan.addProperty("used_status", "1");
            quan.addProperty("used_time", State.now());
            quan.addProperty("used_uid", s(user, "id"));
        }
        if (coins.signum() > 0) {
            user.addProperty("coins", money(dec(s(user, "coins")).subtract(coins)));
            st.log(s(user, "id"), coins.negate(), "1", "订单支付", s(orders.get(0), "id"));
        }
        st.settle(orders, pays);
    }

    /**
     * The payment gateway's notification for a pending Alipay/WeChat payment: takes the coins and
     * coupon it was started with and marks its orders paid. Nothing in this stand-in sends it.
     */
    static boolean confirm(State st, String outTradeNo) {
        JsonObject pending = st.findBy("pending_pays", "out_trade_no", outTradeNo);
        if (pending == null || s(pending, "state").equals("paid")) {
            return false;
        }
        List<JsonObject> orders = orders(st, pending);
        for (JsonObject o : orders) {
            if (!s(o, "status").equals("0")) {
                return false;
            }
        }
        JsonObject user = st.find("users", s(pending, "uid"));
        BigDecimal coins = dec(s(pending, "coins")).min(dec(s(user, "coins")));
        pay(st, user, orders, st.find("quans", s(pending, "quan_id")), coins, s(pending, "pays"));
        pending.addProperty("state", "paid");
        return true;
    }

    static JsonObject alipay(State st, JsonObject pending) {
        JsonObject g = st.gateway;
        String biz = "{\"out_trade_no\":\"" + s(pending, "out_trade_no") + "\",\"total_amount\":\"" + s(pending, "amount")
                + "\",\"subject\":\"" + s(st.settings, "app_title") + "订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String unsigned = "app_id=" + s(g, "alipay_app_id") + "&biz_content=" + enc(biz) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&notify_url=" + enc(st.base + "/pay/alipay_notify")
                + "&sign_type=RSA2&timestamp=" + enc(State.now()) + "&version=1.0";
        JsonObject out = new JsonObject();
        // The sign is an MD5 hex digest of the unsigned string with the gateway's sign_key
        // appended, although the string declares sign_type=RSA2. Alipay expects an RSA signature
        // over SHA-256, made with the merchant's private key, so an orderString built here would
        // not pass Alipay's own signature check.
        out.addProperty("orderString", unsigned + "&sign=" + enc(State.md5(unsigned + s(g, "sign_key"))));
        return out;
    }

    static JsonObject wxpay(State st, JsonObject pending) {
        JsonObject g = st.gateway;
        JsonObject out = new JsonObject();
        out.addProperty("appid", s(g, "wx_app_id"));
        out.addProperty("partnerid", s(g, "wx_mch_id"));
        // The prepayid is built locally from the out_trade_no with a "wx" prefix, and WeChat Pay
        // is never called. With WeChat Pay, a prepay id is issued by its unified-order request,
        // and the app's payment call needs that id.
        out.addProperty("prepayid", "wx" + s(pending, "out_trade_no"));
        out.addProperty("noncestr", st.randomToken());
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("package", "Sign=WXPay");
        String signstr = "appid=" + s(out, "appid") + "&noncestr=" + s(out, "noncestr") + "&package=Sign=WXPay&partnerid="
                + s(out, "partnerid") + "&prepayid=" + s(out, "prepayid") + "&timestamp=" + s(out, "timestamp");
        out.addProperty("signstr", signstr);
        out.addProperty("sign", State.md5(signstr + "&key=" + s(g, "sign_key")).toUpperCase());
        return out;
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
