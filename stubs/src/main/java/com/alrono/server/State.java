/*
 * Stand-in for the shop's API server (its database): the in-memory state of the stand-in,
 * seeded from the plain JSON data file stubs/data.json.
 */
package com.alrono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All rows are JsonObjects whose values are strings, as the app's table classes read them. Tables
 * of the data file: users, addresses, brands, items (with skus and imgs), topics (with imgs), ads,
 * trends, cities, express, quans, messages, score_logs, orders (with items). Tables made at run
 * time: carts, favs, payments, feedbacks, push_tokens, shares.
 */
public class State {
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern NOW = Pattern.compile("^now(([+-])(\\d+)([dhm]))?$");

    public final String root;
    public final String base;
    public JsonObject settings = new JsonObject();
    public JsonArray levels = new JsonArray();
    public JsonArray indexTypes = new JsonArray();
    public JsonArray trendTypes = new JsonArray();
    public JsonArray quanTabs = new JsonArray();
    public JsonArray payList = new JsonArray();
    /** The payment gateways' account values (not part of the public settings). */
    public JsonObject gateway = new JsonObject();
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> nextIds = new HashMap<String, Integer>();
    /** token -> user id */
    public final Map<String, String> sessions = new HashMap<String, String>();
    /** phone -> {code, tele_token, time} of the last SMS code sent */
    public final Map<String, JsonObject> smsCodes = new HashMap<String, JsonObject>();
    /** short code -> long url */
    public final Map<String, String> shortUrls = new LinkedHashMap<String, String>();
    /** user id -> avatar bytes */
    public final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    final Random random = new Random();

    public State(String dataFile, String root) throws IOException {
        this.root = root;
        this.base = root + "/index.php/api";
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
        data = resolve(data).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().equals("settings")) {
                settings = e.getValue().getAsJsonObject();
            } else if (e.getKey().equals("levels")) {
                levels = e.getValue().getAsJsonArray();
            } else if (e.getKey().equals("index_types")) {
                indexTypes = e.getValue().getAsJsonArray();
            } else if (e.getKey().equals("trend_types")) {
                trendTypes = e.getValue().getAsJsonArray();
            } else if (e.getKey().equals("quan_tabs")) {
                quanTabs = e.getValue().getAsJsonArray();
            } else if (e.getKey().equals("gateway")) {
                gateway = e.getValue().getAsJsonObject();
            } else if (e.getKey().equals("pay_list")) {
                payList = e.getValue().getAsJsonArray();
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        for (JsonObject order : rows("orders")) {
            fillOrder(order);
        }
    }

    /** Replaces {root}/{base} in strings and turns "now", "now-2d", "now+3h", "now+30m" into times. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), resolve(en.getValue()));
            }
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolve(x));
            }
            return a;
        } else if (e.isJsonPrimitive()) {
            String v = e.getAsString();
            Matcher m = NOW.matcher(v);
            if (m.matches()) {
                long t = System.currentTimeMillis();
                if (m.group(1) != null) {
                    long unit = m.group(4).equals("d") ? 86400000L : m.group(4).equals("h") ? 3600000L : 60000L;
                    t += (m.group(2).equals("-") ? -1 : 1) * Long.parseLong(m.group(3)) * unit;
                }
                v = format(t);
            }
            return new com.google.gson.JsonPrimitive(v.replace("{root}", root).replace("{base}", base));
        }
        return e;
    }

    /** Seeded order items only name item_id, sku_id, nums: the rest comes from the catalogue. */
    private void fillOrder(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject oi = e.getAsJsonObject();
            if (s(oi, "id").isEmpty()) {
                oi.addProperty("id", newId("order_items"));
            }
            if (s(oi, "title").isEmpty()) {
                copyItemInto(oi, find("items", s(oi, "item_id")), s(oi, "sku_id"), s(oi, "nums"));
            }
            oi.addProperty("order_id", s(order, "id"));
            oi.addProperty("orderid", s(order, "orderid"));
            oi.addProperty("uid", s(order, "uid"));
        }
        for (String k : new String[]{"is_del", "is_refund", "coins", "quan_price", "pays_status"}) {
            if (!order.has(k)) {
                order.addProperty(k, "0");
            }
        }
        if (!order.has("express_type")) {
            order.addProperty("express_type", "1");
        }
        recompute(order);
    }

    void copyItemInto(JsonObject oi, JsonObject item, String skuId, String nums) {
        JsonObject sku = sku(item, skuId);
        oi.addProperty("item_id", s(item, "id"));
        oi.addProperty("sku_id", sku == null ? "" : s(sku, "id"));
        oi.addProperty("topic_id", s(item, "topic_id"));
        oi.addProperty("title", s(item, "title"));
        oi.addProperty("img", s(item, "img"));
        oi.addProperty("sku_info", skuInfo(sku));
        oi.addProperty("skus", skuInfo(sku));
        oi.addProperty("price", money(unitPrice(item, sku)));
        oi.addProperty("sprice", money(dec(s(item, "sprice"))));
        oi.addProperty("nums", nums);
        oi.addProperty("sn", sku != null && !s(sku, "sn").isEmpty() ? s(sku, "sn") : s(item, "sn"));
        oi.addProperty("barcode", sku != null && !s(sku, "barcode").isEmpty() ? s(sku, "barcode") : s(item, "barcode"));
        if (!oi.has("remark")) {
            oi.addProperty("remark", "");
        }
        if (!oi.has("is_refund")) {
            oi.addProperty("is_refund", "0");
        }
        if (!oi.has("pick_status")) {
            oi.addProperty("pick_status", "0");
        }
        oi.addProperty("add_time", now());
    }

    /** Totals of an order from its items: prices, sprice, total = prices + sprice + express. */
    void recompute(JsonObject order) {
        BigDecimal prices = BigDecimal.ZERO;
        BigDecimal sprice = BigDecimal.ZERO;
        BigDecimal[] comm = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject oi = e.getAsJsonObject();
            BigDecimal n = dec(s(oi, "nums"));
            prices = prices.add(dec(s(oi, "price")).multiply(n));
            sprice = sprice.add(dec(s(oi, "sprice")).multiply(n));
            JsonObject item = find("items", s(oi, "item_id"));
            for (int i = 0; i < 3; i++) {
                comm[i] = comm[i].add(dec(item == null ? "" : s(item, "commission_u" + (i + 1))).multiply(n));
            }
        }
        order.addProperty("prices", money(prices));
        order.addProperty("sprice", money(sprice));
        order.addProperty("express", money(dec(s(order, "express"))));
        order.addProperty("total", money(prices.add(sprice).add(dec(s(order, "express")))));
        for (int i = 0; i < 3; i++) {
            order.addProperty("commission_u" + (i + 1), money(comm[i]));
        }
    }

    // ---- tables -------------------------------------------------------------------------------

    public List<JsonObject> rows(String table) {
        List<JsonObject> list = tables.get(table);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            tables.put(table, list);
        }
        return list;
    }

    public JsonObject find(String table, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject o : rows(table)) {
            if (id.equals(s(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject findBy(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : rows(table)) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A new id above every id of the table (and of order items, which live inside orders). */
    String newId(String table) {
        Integer next = nextIds.get(table);
        if (next == null) {
            int max = 0;
            if (table.equals("order_items")) {
                for (JsonObject o : rows("orders")) {
                    for (JsonElement e : o.getAsJsonArray("items")) {
                        max = Math.max(max, toInt(s(e.getAsJsonObject(), "id")));
                    }
                }
            } else {
                for (JsonObject o : rows(table)) {
                    max = Math.max(max, toInt(s(o, "id")));
                }
            }
            next = max + 1;
        }
        nextIds.put(table, next + 1);
        return String.valueOf(next);
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", newId(table));
        if (!row.has("add_time")) {
            row.addProperty("add_time", now());
        }
        rows(table).add(row);
        return row;
    }

    JsonObject orderItem(String id) {
        for (JsonObject o : rows("orders")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- accessors for tests and the console ---------------------------------------------------

    /** The last SMS code (plain digits) sent to a phone number, or null. */
    public synchronized String lastSmsCode(String tele) {
        JsonObject sms = smsCodes.get(tele);
        return sms == null ? null : s(sms, "code");
    }

    public synchronized JsonObject userByTele(String tele) {
        return findBy("users", "tele", tele);
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : find("users", sessions.get(token));
    }

    // ---- catalogue helpers --------------------------------------------------------------------

    JsonObject sku(JsonObject item, String skuId) {
        if (item == null || !item.has("skus")) {
            return null;
        }
        for (JsonElement e : item.getAsJsonArray("skus")) {
            if (s(e.getAsJsonObject(), "id").equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject skuById(String skuId) {
        for (JsonObject item : rows("items")) {
            JsonObject sku = sku(item, skuId);
            if (sku != null) {
                return sku;
            }
        }
        return null;
    }

    BigDecimal unitPrice(JsonObject item, JsonObject sku) {
        return sku != null && !s(sku, "price").isEmpty() ? dec(s(sku, "price")) : dec(s(item, "price"));
    }

    static String skuInfo(JsonObject sku) {
        return sku == null ? "" : s(sku, "name") + ":" + s(sku, "val");
    }

    int stock(JsonObject item) {
        int n = 0;
        if (item.has("skus")) {
            for (JsonElement e : item.getAsJsonArray("skus")) {
                n += toInt(s(e.getAsJsonObject(), "stock"));
            }
        }
        return n;
    }

    void addStock(String itemId, String skuId, int delta) {
        JsonObject sku = sku(find("items", itemId), skuId);
        if (sku != null) {
            sku.addProperty("stock", String.valueOf(toInt(s(sku, "stock")) + delta));
        }
    }

    /** "wait" before stime, "on" until etime, "end" after. */
    String timeFlag(JsonObject topic) {
        long now = System.currentTimeMillis();
        if (parse(s(topic, "stime")) > now) {
            return "wait";
        }
        return parse(s(topic, "etime")) >= now ? "on" : "end";
    }

    boolean isFav(String uid, String itemId) {
        if (uid == null) {
            return false;
        }
        for (JsonObject f : rows("favs")) {
            if (s(f, "uid").equals(uid) && s(f, "item_id").equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    JsonObject topicView(JsonObject topic) {
        JsonObject v = topic.deepCopy();
        v.remove("imgs");
        JsonArray imgs = new JsonArray();
        int i = 0;
        if (topic.has("imgs")) {
            for (JsonElement e : topic.getAsJsonArray("imgs")) {
                JsonObject img = new JsonObject();
                img.addProperty("id", s(topic, "id") + "0" + (++i));
                img.addProperty("topic_id", s(topic, "id"));
                img.addProperty("img", e.getAsString());
                imgs.add(img);
            }
        }
        v.add("topic_img_list", imgs);
        if (!v.has("icon_list")) {
            v.add("icon_list", new JsonArray());
        }
        v.addProperty("time_flag", timeFlag(topic));
        return v;
    }

    JsonObject itemView(JsonObject item, String uid) {
        JsonObject v = item.deepCopy();
        v.remove("skus");
        v.remove("imgs");
        JsonArray skus = new JsonArray();
        if (item.has("skus")) {
            for (JsonElement e : item.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject().deepCopy();
                sku.addProperty("item_id", s(item, "id"));
                sku.addProperty("price", money(unitPrice(item, e.getAsJsonObject())));
                skus.add(sku);
            }
        }
        v.add("item_sku_list", skus);
        JsonArray imgs = new JsonArray();
        int i = 0;
        if (item.has("imgs")) {
            for (JsonElement e : item.getAsJsonArray("imgs")) {
                JsonObject img = new JsonObject();
                img.addProperty("id", s(item, "id") + "0" + (++i));
                img.addProperty("item_id", s(item, "id"));
                img.addProperty("img", e.getAsString());
                imgs.add(img);
            }
        }
        v.add("item_img_list", imgs);
        JsonObject topic = find("topics", s(item, "topic_id"));
        if (topic != null) {
            v.addProperty("topic_title", s(topic, "title"));
            v.addProperty("topic_img", s(topic, "img"));
            v.addProperty("stime", s(topic, "stime"));
            v.addProperty("etime", s(topic, "etime"));
        }
        JsonObject brand = find("brands", s(item, "brand_id"));
        if (brand != null) {
            v.add("item_brand", brand.deepCopy());
        }
        // desc_format holds %s where the app writes its own price; desc shows price + service fee.
        String info = s(item, "info");
        v.addProperty("desc", info + " 价格" + money(dec(s(item, "price")).add(dec(s(item, "sprice")))) + "元");
        v.addProperty("desc_format", info + " 价格%s元");
        int stock = stock(item);
        v.addProperty("stock", String.valueOf(stock));
        v.addProperty("is_stock", stock > 0 ? "1" : "0");
        v.addProperty("is_favs", isFav(uid, s(item, "id")) ? "1" : "0");
        return v;
    }

    JsonObject userView(JsonObject user, String token) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.addProperty("token", token == null ? s(user, "token") : token);
        JsonObject level = null;
        for (JsonElement e : levels) {
            if (s(e.getAsJsonObject(), "id").equals(s(user, "level_id"))) {
                level = new JsonObject();
                level.addProperty("id", s(e.getAsJsonObject(), "id"));
                level.addProperty("title", s(e.getAsJsonObject(), "title"));
            }
        }
        if (level != null) {
            v.add("user_level", level);
        }
        v.addProperty("quans", String.valueOf(usableQuans(s(user, "id"), null).size()));
        return v;
    }

    /** Total of the user's paid orders (not unpaid, not cancelled). */
    BigDecimal paidAmount(String uid) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : rows("orders")) {
            if (s(o, "uid").equals(uid) && !s(o, "is_del").equals("1") && !s(o, "status").equals("0")
                    && !s(o, "status").equals("9")) {
                amount = amount.add(dec(s(o, "total")));
            }
        }
        return amount;
    }

    /** Coupons of the user with status 1 or 2, not expired, whose threshold the amount reaches. */
    List<JsonObject> usableQuans(String uid, BigDecimal amount) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject q : rows("quans")) {
            if (s(q, "uid").equals(uid) && (s(q, "status").equals("1") || s(q, "status").equals("2"))
                    && parse(s(q, "etime")) >= System.currentTimeMillis()
                    && (amount == null || dec(s(q, "man_price")).compareTo(amount) <= 0)) {
                list.add(q);
            }
        }
        return list;
    }

    JsonObject defaultAddress(String uid) {
        JsonObject first = null;
        for (JsonObject a : rows("addresses")) {
            if (s(a, "uid").equals(uid)) {
                if (s(a, "is_default").equals("1")) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("uid");
        return v;
    }

    JsonObject cartView(JsonObject row, String uid) {
        JsonObject v = row.deepCopy();
        v.remove("state");
        JsonObject item = find("items", s(row, "item_id"));
        JsonObject sku = sku(item, s(row, "sku_id"));
        BigDecimal unit = unitPrice(item, sku).add(dec(s(item, "sprice")));
        v.addProperty("price", money(unit.multiply(dec(s(row, "nums")))));
        v.addProperty("sku_info", skuInfo(sku));
        v.addProperty("item_sku_title", skuInfo(sku));
        v.addProperty("express", money(dec(s(item, "express"))));
        JsonObject iv = itemView(item, uid);
        if (sku != null) {
            iv.addProperty("stock", s(sku, "stock"));
            v.add("item_sku", sku.deepCopy());
        }
        v.add("item", iv);
        return v;
    }

    JsonObject orderView(JsonObject order) {
        JsonObject v = order.deepCopy();
        v.remove("cart_ids");
        for (JsonElement e : v.getAsJsonArray("items")) {
            JsonObject oi = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", s(oi, "item_id"));
            item.addProperty("title", s(oi, "title"));
            item.addProperty("img", s(oi, "img"));
            oi.add("item", item);
            oi.addProperty("status", s(order, "status"));
            oi.addProperty("address", s(order, "addr_name") + " " + s(order, "addr_tele") + " " + s(order, "addr_province")
                    + s(order, "addr_city") + s(order, "addr_area") + s(order, "addr_address"));
        }
        if (s(order, "status").equals("2")) {
            long left = parse(s(order, "express_time")) + 86400000L * toInt(s(settings, "auto_receive_days"))
                    - System.currentTimeMillis();
            v.addProperty("auto_receive_title", "还剩" + Math.max(0, left / 86400000L) + "天自动确认收货");
        }
        return v;
    }

    /** Brand groups of cart rows: brand_title, total_nums, total_price (goods + express), total_express. */
    JsonArray brandGroups(List<JsonObject> cartRows, String uid) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject row : cartRows) {
            JsonObject item = find("items", s(row, "item_id"));
            JsonObject brand = find("brands", s(item, "brand_id"));
            JsonObject g = groups.get(s(item, "brand_id"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("brand_title", brand == null ? "" : s(brand, "title"));
                g.addProperty("total_nums", "0");
                g.addProperty("total_price", "0.00");
                g.addProperty("total_express", "0.00");
                g.add("cart_list", new JsonArray());
                groups.put(s(item, "brand_id"), g);
            }
            JsonObject cv = cartView(row, uid);
            g.getAsJsonArray("cart_list").add(cv);
            g.addProperty("total_nums", String.valueOf(toInt(s(g, "total_nums")) + toInt(s(row, "nums"))));
            g.addProperty("total_price", money(dec(s(g, "total_price")).add(dec(s(cv, "price")))));
            g.addProperty("total_express", money(dec(s(g, "total_express")).max(dec(s(item, "express")))));
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            g.addProperty("total_price", money(dec(s(g, "total_price")).add(dec(s(g, "total_express")))));
            list.add(g);
        }
        return list;
    }

    // ---- time-driven rules --------------------------------------------------------------------

    /** Cancels unpaid orders past settings.order_auto_cancel_time and marks coupons past etime expired. */
    void tick() {
        long now = System.currentTimeMillis();
        long limit = 1000L * toInt(s(settings, "order_auto_cancel_time"));
        for (JsonObject o : rows("orders")) {
            if (s(o, "status").equals("0") && limit > 0 && parse(s(o, "add_time")) + limit < now) {
                closeOrder(o, "超时未支付，订单自动取消");
            }
        }
        for (JsonObject q : rows("quans")) {
            String st = s(q, "status");
            if ((st.equals("0") || st.equals("1") || st.equals("2")) && parse(s(q, "etime")) < now) {
                q.addProperty("status", "4");
            }
        }
    }

    /** Unpaid order -> cancelled: stock back, its cart rows to the recycle list. */
    void closeOrder(JsonObject order, String reason) {
        order.addProperty("status", "9");
        order.addProperty("close_reason", reason);
        order.addProperty("close_time", now());
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject oi = e.getAsJsonObject();
            addStock(s(oi, "item_id"), s(oi, "sku_id"), toInt(s(oi, "nums")));
        }
        for (JsonObject c : rows("carts")) {
            if (s(c, "order_id").equals(s(order, "id")) && s(c, "state").equals("ordered")) {
                c.addProperty("state", "recycled");
            }
        }
    }

    /**
     * Marks orders paid (status 1). Called when coins and a coupon cover an order, or by the payment
     * gateway's notification, which in this stand-in nothing sends.
     */
    public synchronized void settle(List<JsonObject> orders, String pays) {
        for (JsonObject o : orders) {
            o.addProperty("status", "1");
            o.addProperty("pays_status", "1");
            o.addProperty("pays", pays);
            o.addProperty("pays_time", now());
        }
    }

    void log(String uid, BigDecimal amount, String type, String title, String keyId) {
        JsonObject user = find("users", uid);
        JsonObject log = new JsonObject();
        log.addProperty("uid", uid);
        log.addProperty("uname", s(user, "username"));
        log.addProperty("score", money(amount));
        log.addProperty("type", type);
        log.addProperty("action", amount.signum() < 0 ? "-" : "+");
        log.addProperty("title", title);
        log.addProperty("key_id", keyId);
        log.addProperty("remark", "");
        insert("score_logs", log);
    }

    // ---- values -------------------------------------------------------------------------------

    public static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String v) {
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String format(long t) {
        return new SimpleDateFormat(TIME).format(new Date(t));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static long parse(String v) {
        try {
            return new SimpleDateFormat(TIME).parse(v).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomToken() {
        return md5(System.nanoTime() + ":" + random.nextLong());
    }
}
