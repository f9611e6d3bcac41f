/*
 * Stand-in for the shop's API server: public settings and short links, the home index, topics and
 * their items, shares, the discover feed, cities, messages, the coin log, coupons and feedback.
 */
package com.alrono.server;

import com.alrono.server.ApiServer.ApiError;
import com.alrono.server.ApiServer.Call;
import com.alrono.server.ApiServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.alrono.server.State.s;
import static com.alrono.server.State.toInt;

class CatalogApi {
    static final Comparator<JsonObject> NEWEST_FIRST = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int t = s(b, "add_time").compareTo(s(a, "add_time"));
            return t != 0 ? t : toInt(s(b, "id")) - toInt(s(a, "id"));
        }
    };
    static final Comparator<JsonObject> BY_ORDID = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int o = toInt(s(a, "ordid")) - toInt(s(b, "ordid"));
            return o != 0 ? o : toInt(s(a, "id")) - toInt(s(b, "id"));
        }
    };

    static void register(Map<String, Handler> h) {
        h.put("/public/settings", new Handler() {
            public JsonElement handle(Call c) {
                return c.st.settings.deepCopy();
            }
        });
        h.put("/public/short_url", new Handler() {
            public JsonElement handle(Call c) {
                String url = c.need("url", "参数错误");
                String code = null;
                for (Map.Entry<String, String> e : c.st.shortUrls.entrySet()) {
                    if (e.getValue().equals(url)) {
                        code = e.getKey();
                    }
                }
                for (int salt = 0; code == null; salt++) {
                    String candidate = State.md5(url + salt).substring(0, 6);
                    if (!c.st.shortUrls.containsKey(candidate)) {
                        code = candidate;
                        c.st.shortUrls.put(code, url);
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("code", code);
                return out;
            }
        });
        h.put("/index/index", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.userOrNull();
                String uid = me == null ? null : s(me, "id");
                String type = c.str("type");
                List<JsonObject> topics = new ArrayList<JsonObject>();
                for (JsonObject t : c.st.rows("topics")) {
                    String flag = c.st.timeFlag(t);
                    boolean in = type.equals("on_sale") ? flag.equals("on")
                            : type.equals("wait_sale") ? flag.equals("wait")
                            : type.equals("hots") ? s(t, "is_hots").equals("1") && !flag.equals("end")
                            : !flag.equals("end");
                    if (in) {
                        topics.add(t);
                    }
                }
                Collections.sort(topics, BY_ORDID);
                List<JsonObject> views = new ArrayList<JsonObject>();
                for (JsonObject t : topics) {
                    views.add(c.st.topicView(t));
                }
                JsonObject out = c.page(views, 10);
                // Hot items of the topics on this page.
                JsonArray items = new JsonArray();
                for (JsonElement e : out.getAsJsonArray("list")) {
                    for (JsonObject item : c.st.rows("items")) {
                        if (s(item, "topic_id").equals(s(e.getAsJsonObject(), "id")) && s(item, "is_hots").equals("1")) {
                            items.add(c.st.itemView(item, uid));
                        }
                    }
                }
                out.add("item_list", items);
                JsonArray ads = new JsonArray();
                String now = State.now();
                for (JsonObject ad : c.st.rows("ads")) {
                    if (s(ad, "board_id").equals("1") && s(ad, "start_time").compareTo(now) <= 0
                            && (s(ad, "end_time").isEmpty() || s(ad, "end_time").compareTo(now) >= 0)) {
                        ads.add(ad.deepCopy());
                    }
                }
                out.add("ad_list", ads);
                out.add("type_list", c.st.indexTypes.deepCopy());
                out.addProperty("current_type", !type.isEmpty() ? type
                        : s(c.st.indexTypes.get(0).getAsJsonObject(), "code"));
                JsonObject level = me == null ? null : c.st.userView(me, c.token).getAsJsonObject("user_level");
                out.addProperty("level_title", level == null ? "" : s(level, "title"));
                out.addProperty("upgrade_order_amount", me == null ? "" : UserApi.upgradeAmount(c.st, me,
                        c.st.paidAmount(s(me, "id"))));
                return out;
            }
        });
        h.put("/topic_item/lists", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.userOrNull();
                String topicId = c.str("topic_id");
                String keywords = c.str("keywords");
                JsonObject topic = c.st.find("topics", topicId);
                if (!topicId.isEmpty() && topic == null) {
                    throw new ApiError(0, "专场不存在");
                }
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject item : sorted(c.st.rows("items"))) {
                    JsonObject t = c.st.find("topics", s(item, "topic_id"));
                    boolean in = topic != null ? t == topic : t != null && !c.st.timeFlag(t).equals("end");
                    if (in && matches(item, keywords)) {
                        list.add(c.st.itemView(item, me == null ? null : s(me, "id")));
                    }
                }
                JsonObject out = c.page(list, 10);
                if (topic != null) {
                    out.add("topic", c.st.topicView(topic));
                }
                out.addProperty("item_total", String.valueOf(list.size()));
                return out;
            }
        });
        h.put("/topic_item/img_info_list", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.userOrNull();
                String topicId = c.need("topic_id", "参数错误");
                if (c.st.find("topics", topicId) == null) {
                    throw new ApiError(0, "专场不存在");
                }
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject item : sorted(c.st.rows("items"))) {
                    if (s(item, "topic_id").equals(topicId)) {
                        list.add(c.st.itemView(item, me == null ? null : s(me, "id")));
                    }
                }
                return c.page(list, Math.max(1, list.size()));
            }
        });
        h.put("/topic_share/add", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.userOrNull();
                String topicId = c.need("topic_id", "参数错误");
                if (c.st.find("topics", topicId) == null) {
                    throw new ApiError(0, "专场不存在");
                }
                JsonObject share = new JsonObject();
                share.addProperty("uid", me == null ? "0" : s(me, "id"));
                share.addProperty("topic_id", topicId);
                share.addProperty("item_id", c.str("item_id"));
                share.addProperty("type", c.str("type"));
                share.addProperty("status", c.str("status"));
                c.st.insert("shares", share);
                if (me != null) {
                    String key = c.str("item_id").isEmpty() ? "share_topic" : "share_items";
                    me.addProperty(key, String.valueOf(toInt(s(me, key)) + 1));
                    me.addProperty("share_time", State.now());
                }
                return new JsonPrimitive("");
            }
        });
        h.put("/index/find", new Handler() {
            public JsonElement handle(Call c) {
                String type = c.str("type");
                String keywords = c.str("keywords").toLowerCase();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject t : newest(c.st.rows("trends"))) {
                    if ((type.isEmpty() || type.equals("all") || s(t, "type").equals(type))
                            && (s(t, "title") + s(t, "content")).toLowerCase().contains(keywords)) {
                        list.add(trendView(c.st, t));
                    }
                }
                JsonObject out = c.page(list, 10);
                out.add("type_list", c.st.trendTypes.deepCopy());
                out.addProperty("current_type", !type.isEmpty() ? type : s(c.st.trendTypes.get(0).getAsJsonObject(), "code"));
                return out;
            }
        });
        h.put("/trend/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.str("uid");
                String type = c.str("type");
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject t : newest(c.st.rows("trends"))) {
                    if ((uid.isEmpty() || s(t, "uid").equals(uid)) && (type.isEmpty() || type.equals("all") || s(t, "type").equals(type))) {
                        list.add(trendView(c.st, t));
                    }
                }
                JsonObject out = c.page(list, 10);
                if (!uid.isEmpty()) {
                    out.add("user", author(c.st, uid, list.isEmpty() ? "" : s(list.get(0), "uname")));
                }
                return out;
            }
        });
        h.put("/city/lists", new Handler() {
            public JsonElement handle(Call c) {
                String pid = c.str("pid").isEmpty() ? "0" : c.str("pid");
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject city : sorted(c.st.rows("cities"))) {
                    if (s(city, "pid").equals(pid)) {
                        list.add(city.deepCopy());
                    }
                }
                return c.page(list, 1000);
            }
        });
        h.put("/message/system_message_list", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject m : newest(c.st.rows("messages"))) {
                    if (s(m, "to_uid").equals(uid) || s(m, "to_uid").equals("0")) {
                        list.add(m.deepCopy());
                    }
                }
                return c.page(list, 10);
            }
        });
        h.put("/score_log/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject l : newest(c.st.rows("score_logs"))) {
                    if (s(l, "uid").equals(uid)) {
                        list.add(l.deepCopy());
                    }
                }
                return c.page(list, 10);
            }
        });
        h.put("/quan/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String status = c.str("status");
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject q : newest(c.st.rows("quans"))) {
                    String st = s(q, "status");
                    boolean in = status.isEmpty() ? true
                            : status.equals("not_use") ? st.equals("1") || st.equals("2")
                            : status.equals("used") ? st.equals("3")
                            : status.equals("expired") ? st.equals("4")
                            : st.equals(status);
                    if (s(q, "uid").equals(uid) && in) {
                        list.add(q.deepCopy());
                    }
                }
                JsonObject out = c.page(list, 10);
                out.add("tab_list", c.st.quanTabs.deepCopy());
                return out;
            }
        });
        h.put("/feedback/add", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("info", c.need("info", "请输入反馈内容"));
                c.st.insert("feedbacks", f);
                c.result = "感谢您的反馈";
                return new JsonPrimitive("");
            }
        });
    }

    static boolean matches(JsonObject item, String keywords) {
        String k = keywords.trim().toLowerCase();
        return k.isEmpty() || (s(item, "title") + " " + s(item, "info") + " " + s(item, "sn") + " " + s(item, "barcode"))
                .toLowerCase().contains(k);
    }

    static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<JsonObject>(rows);
        Collections.sort(list, BY_ORDID);
        return list;
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<JsonObject>(rows);
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    static JsonObject trendView(State st, JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("imgs");
        JsonArray imgs = new JsonArray();
        int i = 0;
        if (t.has("imgs")) {
            for (JsonElement e : t.getAsJsonArray("imgs")) {
                JsonObject img = new JsonObject();
                img.addProperty("id", s(t, "id") + "0" + (++i));
                img.addProperty("trend_id", s(t, "id"));
                img.addProperty("img", e.getAsString());
                imgs.add(img);
            }
        }
        v.add("trend_img_list", imgs);
        v.add("user", author(st, s(t, "uid"), s(t, "uname")));
        return v;
    }

    static JsonObject author(State st, String uid, String uname) {
        JsonObject u = st.find("users", uid);
        JsonObject v = new JsonObject();
        v.addProperty("id", uid);
        v.addProperty("username", u == null ? uname : s(u, "username"));
        v.addProperty("img", st.base + "/assets/avatar?uid=" + uid);
        return v;
    }
}
