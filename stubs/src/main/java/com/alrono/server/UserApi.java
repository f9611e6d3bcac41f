/*
 * Stand-in for the shop's API server: sign-in (SMS code, WeChat binding), the user's profile,
 * invites, addresses and favourites.
 */
package com.alrono.server;

import com.alrono.server.ApiServer.ApiError;
import com.alrono.server.ApiServer.Call;
import com.alrono.server.ApiServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.alrono.server.State.dec;
import static com.alrono.server.State.money;
import static com.alrono.server.State.s;

class UserApi {
    /** An SMS code is good for ten minutes. */
    static final long SMS_VALID_MS = 10 * 60 * 1000L;
    static final String[] PROFILE_KEYS = {"username", "img", "sex", "birthday", "email", "realname", "abst", "jobs",
            "tags", "province", "city", "area", "address"};
    static final String[] ADDRESS_KEYS = {"name", "tele", "province", "city", "area", "address", "zipcode", "is_default"};

    static void register(Map<String, Handler> h) {
        h.put("/sms/send_verify_code", new Handler() {
            public JsonElement handle(Call c) {
                String tele = c.str("tele");
                if (!tele.matches("1\\d{10}")) {
                    throw new ApiError(0, "请输入正确的手机号");
                }
                String code = String.valueOf(100000 + c.st.random.nextInt(900000));
                JsonObject sms = new JsonObject();
                sms.addProperty("code", code);
                sms.addProperty("tele_token", c.st.randomToken());
                sms.addProperty("time", String.valueOf(System.currentTimeMillis()));
                c.st.smsCodes.put(tele, sms);
                // The SMS gateway's stand-in: the code goes to the console.
                System.out.println("[SMS] " + tele + " 验证码 " + code);
                JsonObject out = new JsonObject();
                out.addProperty("code", State.md5(code));
                out.addProperty("tele_token", s(sms, "tele_token"));
                c.result = "验证码已发送";
                return out;
            }
        });
        h.put("/user/login", new Handler() {
            public JsonElement handle(Call c) {
                String tele = c.str("tele");
                if (!tele.matches("1\\d{10}")) {
                    throw new ApiError(0, "请输入正确的手机号");
                }
                String teleToken = c.need("tele_token", "请先获取验证码");
                JsonObject sms = c.st.smsCodes.get(tele);
                if (sms == null || !s(sms, "tele_token").equals(teleToken)
                        || System.currentTimeMillis() - Long.parseLong(s(sms, "time")) > SMS_VALID_MS) {
                    throw new ApiError(0, "验证码已失效，请重新获取");
                }
                String code = c.str("code");
                if (!code.equalsIgnoreCase(State.md5(s(sms, "code"))) && !code.equals(s(sms, "code"))) {
                    throw new ApiError(0, "验证码错误");
                }
                String keyid = c.str("keyid");
                JsonObject user = c.st.userByTele(tele);
                JsonObject bound = c.st.findBy("users", "weixin", keyid);
                if (bound != null && bound != user) {
                    throw new ApiError(0, "该微信已绑定其他手机号");
                }
                c.st.smsCodes.remove(tele);
                if (user == null) {
                    user = newUser(c.st, tele, c.str("dev"));
                }
                if (!keyid.isEmpty()) {
                    user.addProperty("weixin", keyid);
                    user.addProperty("openid", keyid);
                }
                c.result = "登录成功";
                return signIn(c.st, user, c.str("dev"));
            }
        });
        h.put("/user_bind/callback", new Handler() {
            public JsonElement handle(Call c) {
                String keyid = c.need("keyid", "微信授权失败");
                JsonObject user = c.st.findBy("users", "weixin", keyid);
                if (user == null) {
                    throw new ApiError(2, "请绑定手机号");
                }
                c.result = "登录成功";
                return signIn(c.st, user, c.str("dev"));
            }
        });
        h.put("/user/get", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String id = c.str("id");
                if (id.isEmpty() || id.equals(s(me, "id"))) {
                    return c.st.userView(me, c.token);
                }
                JsonObject other = c.st.find("users", id);
                if (other == null) {
                    throw new ApiError(0, "用户不存在");
                }
                JsonObject v = c.st.userView(other, null);
                for (String k : new String[]{"token", "tele", "coins", "weixin", "openid", "unionid"}) {
                    v.remove(k);
                }
                return v;
            }
        });
        h.put("/user/update", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                JsonObject in = c.data.has("user") && c.data.get("user").isJsonObject()
                        ? c.data.getAsJsonObject("user") : null;
                if (in == null) {
                    throw new ApiError(0, "参数错误");
                }
                if (in.has("username") && s(in, "username").trim().isEmpty()) {
                    throw new ApiError(0, "昵称不能为空");
                }
                for (String k : PROFILE_KEYS) {
                    if (in.has(k) && !in.get(k).isJsonNull()) {
                        me.addProperty(k, s(in, k).trim());
                    }
                }
                c.result = "修改成功";
                return c.st.userView(me, c.token);
            }
        });
        h.put("/user/avatar", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(c.need("file", "请选择头像"));
                } catch (IllegalArgumentException e) {
                    throw new ApiError(0, "图片格式错误");
                }
                if (img.length == 0) {
                    throw new ApiError(0, "图片格式错误");
                }
                c.st.avatars.put(s(me, "id"), img);
                me.addProperty("img", c.st.base + "/assets/avatar?uid=" + s(me, "id") + "&v=" + System.currentTimeMillis());
                JsonObject out = new JsonObject();
                out.addProperty("img", s(me, "img"));
                c.result = "头像已更新";
                return out;
            }
        });
        h.put("/user/ucenter", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                int noPay = 0, pay = 0, deliver = 0, cancel = 0, nums = 0;
                BigDecimal amount = BigDecimal.ZERO, sprice = BigDecimal.ZERO;
                for (JsonObject o : c.st.rows("orders")) {
                    if (!s(o, "uid").equals(s(me, "id")) || s(o, "is_del").equals("1")) {
                        continue;
                    }
                    String st = s(o, "status");
                    if (st.equals("0")) {
                        noPay++;
                    } else if (st.equals("1") || st.equals("10")) {
                        pay++;
                    } else if (st.equals("2")) {
                        deliver++;
                    } else if (st.equals("9")) {
                        cancel++;
                    }
                    if (!st.equals("0") && !st.equals("9")) {
                        for (JsonElement e : o.getAsJsonArray("items")) {
                            nums += State.toInt(s(e.getAsJsonObject(), "nums"));
                        }
                        amount = amount.add(dec(s(o, "total")));
                        sprice = sprice.add(dec(s(o, "sprice")));
                    }
                }
                JsonObject out = new JsonObject();
                out.add("user", c.st.userView(me, c.token));
                out.addProperty("total_no_pay_order", String.valueOf(noPay));
                out.addProperty("total_pay_order", String.valueOf(pay));
                out.addProperty("total_deliver_order", String.valueOf(deliver));
                out.addProperty("total_cancel_order", String.valueOf(cancel));
                out.addProperty("total_pay_order_nums", String.valueOf(nums));
                out.addProperty("total_pay_order_amount", money(amount));
                out.addProperty("total_pay_order_sprice", money(sprice));
                out.addProperty("upgrade_order_amount", upgradeAmount(c.st, me, amount));
                return out;
            }
        });
        h.put("/user/update_invite_user", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                String code = c.need("invite_code", "请输入邀请码");
                JsonObject inviter = null;
                for (JsonObject u : c.st.rows("users")) {
                    if (s(u, "invite_code").equalsIgnoreCase(code)) {
                        inviter = u;
                    }
                }
                if (inviter == null) {
                    throw new ApiError(0, "邀请码不存在");
                }
                if (inviter == me) {
                    throw new ApiError(0, "不能填写自己的邀请码");
                }
                if (State.toInt(s(me, "invite_uid")) > 0) {
                    throw new ApiError(0, "已填写过邀请人");
                }
                if (State.toInt(s(inviter, "invite_maxs")) > 0
                        && State.toInt(s(inviter, "invite_haved")) >= State.toInt(s(inviter, "invite_maxs"))) {
                    throw new ApiError(0, "该邀请码的邀请名额已用完");
                }
                me.addProperty("invite_uid", s(inviter, "id"));
                me.addProperty("invite_u1", s(inviter, "id"));
                me.addProperty("invite_u2", s(inviter, "invite_u1"));
                me.addProperty("invite_u3", s(inviter, "invite_u2"));
                me.addProperty("invite_time", State.now());
                inviter.addProperty("invite_haved", String.valueOf(State.toInt(s(inviter, "invite_haved")) + 1));
                JsonObject out = new JsonObject();
                out.add("user", c.st.userView(me, c.token));
                c.result = "邀请码填写成功";
                return out;
            }
        });
        h.put("/user/invite_detail", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                JsonObject out = new JsonObject();
                out.addProperty("invite_code", s(me, "invite_code"));
                out.addProperty("invite_img", c.st.base + "/assets/img/invite_" + s(me, "invite_code") + ".png");
                return out;
            }
        });
        h.put("/user/invite_list", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject me = c.user();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject u : c.st.rows("users")) {
                    if (s(u, "invite_uid").equals(s(me, "id"))) {
                        JsonObject v = c.st.userView(u, null);
                        v.remove("token");
                        v.remove("coins");
                        list.add(v);
                    }
                }
                JsonObject out = c.page(list, 10);
                out.addProperty("invite_code", s(me, "invite_code"));
                out.addProperty("remain_invite_num", String.valueOf(Math.max(0,
                        State.toInt(s(me, "invite_maxs")) - State.toInt(s(me, "invite_haved")))));
                return out;
            }
        });
        h.put("/user/share_friend_img_list", new Handler() {
            public JsonElement handle(Call c) {
                c.user();
                JsonArray list = new JsonArray();
                for (JsonObject ad : c.st.rows("ads")) {
                    if (s(ad, "board_id").equals("2")) {
                        list.add(ad.deepCopy());
                    }
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        h.put("/user_token/add", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String token = c.need("token", "参数错误");
                Iterator<JsonObject> it = c.st.rows("push_tokens").iterator();
                while (it.hasNext()) {
                    if (s(it.next(), "uid").equals(uid)) {
                        it.remove();
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("platform", c.str("platform"));
                row.addProperty("token", token);
                c.st.insert("push_tokens", row);
                return new JsonPrimitive("");
            }
        });

        // ---- addresses ----
        h.put("/user_address/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject a : c.st.rows("addresses")) {
                    if (s(a, "uid").equals(uid)) {
                        if (s(a, "is_default").equals("1")) {
                            list.add(0, c.st.addressView(a));
                        } else {
                            list.add(c.st.addressView(a));
                        }
                    }
                }
                return c.page(list, 10);
            }
        });
        h.put("/user_address/get", new Handler() {
            public JsonElement handle(Call c) {
                return c.st.addressView(ownAddress(c, c.str("id")));
            }
        });
        h.put("/user_address/add", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                JsonObject in = addressData(c);
                JsonObject a = new JsonObject();
                a.addProperty("uid", uid);
                for (String k : ADDRESS_KEYS) {
                    a.addProperty(k, s(in, k).trim());
                }
                checkAddress(a);
                boolean first = c.st.defaultAddress(uid) == null;
                c.st.insert("addresses", a);
                setDefault(c.st, uid, first || s(a, "is_default").equals("1") ? a : null);
                c.result = "添加成功";
                return c.st.addressView(a);
            }
        });
        h.put("/user_address/update", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject a = ownAddress(c, c.str("id"));
                JsonObject in = addressData(c);
                JsonObject changed = a.deepCopy();
                for (String k : ADDRESS_KEYS) {
                    if (in.has(k) && !in.get(k).isJsonNull()) {
                        changed.addProperty(k, s(in, k).trim());
                    }
                }
                checkAddress(changed);
                for (String k : ADDRESS_KEYS) {
                    a.addProperty(k, s(changed, k));
                }
                setDefault(c.st, s(a, "uid"), s(a, "is_default").equals("1") ? a : null);
                c.result = "修改成功";
                return c.st.addressView(a);
            }
        });
        h.put("/user_address/delete", new Handler() {
            public JsonElement handle(Call c) {
                JsonObject a = ownAddress(c, c.str("id"));
                c.st.rows("addresses").remove(a);
                setDefault(c.st, s(a, "uid"), null);
                c.result = "删除成功";
                return new JsonPrimitive("");
            }
        });

        // ---- favourites ----
        h.put("/user_favs/add", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String itemId = c.str("item_id");
                String topicId = c.str("topic_id");
                if (itemId.isEmpty() && topicId.isEmpty()) {
                    throw new ApiError(0, "参数错误");
                }
                JsonObject item = c.st.find("items", itemId);
                if (!itemId.isEmpty() && item == null) {
                    throw new ApiError(0, "商品不存在");
                }
                for (JsonObject f : c.st.rows("favs")) {
                    if (s(f, "uid").equals(uid) && s(f, "item_id").equals(itemId) && s(f, "topic_id").equals(topicId)) {
                        c.result = "已收藏";
                        return new JsonPrimitive("");
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("item_id", itemId);
                f.addProperty("topic_id", topicId);
                c.st.insert("favs", f);
                if (item != null) {
                    item.addProperty("favs", String.valueOf(State.toInt(s(item, "favs")) + 1));
                }
                c.result = "收藏成功";
                return new JsonPrimitive("");
            }
        });
        h.put("/user_favs/delete", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String id = c.need("item_id", "参数错误");
                Iterator<JsonObject> it = c.st.rows("favs").iterator();
                while (it.hasNext()) {
                    JsonObject f = it.next();
                    if (s(f, "uid").equals(uid) && (s(f, "item_id").equals(id) || s(f, "topic_id").equals(id) && s(f, "item_id").isEmpty())) {
                        it.remove();
                    }
                }
                c.result = "已取消收藏";
                return new JsonPrimitive("");
            }
        });
        h.put("/user_favs/lists", new Handler() {
            public JsonElement handle(Call c) {
                String uid = c.uid();
                String keywords = c.str("keywords");
                List<JsonObject> list = new ArrayList<JsonObject>();
                List<JsonObject> favs = new ArrayList<JsonObject>(c.st.rows("favs"));
                for (int i = favs.size() - 1; i >= 0; i--) {
                    JsonObject item = c.st.find("items", s(favs.get(i), "item_id"));
                    if (s(favs.get(i), "uid").equals(uid) && item != null && CatalogApi.matches(item, keywords)) {
                        list.add(c.st.itemView(item, uid));
                    }
                }
                return c.page(list, 10);
            }
        });
    }

    static JsonObject newUser(State st, String tele, String dev) {
        JsonObject u = new JsonObject();
        u.addProperty("tele", tele);
        u.addProperty("username", "用户" + tele.substring(tele.length() - 4));
        u.addProperty("img", "");
        u.addProperty("level_id", "0");
        u.addProperty("coins", "0.00");
        u.addProperty("score", "0");
        u.addProperty("is_auth", "0");
        u.addProperty("status", "1");
        u.addProperty("invite_uid", "0");
        u.addProperty("invite_haved", "0");
        u.addProperty("invite_maxs", s(st.settings, "invite_maxs"));
        u.addProperty("reg_time", State.now());
        u.addProperty("reg_dev", dev);
        String code;
        do {
            code = Integer.toString(100000 + st.random.nextInt(0x7fffff), 36).toUpperCase();
        } while (st.findBy("users", "invite_code", code) != null);
        u.addProperty("invite_code", code);
        return st.insert("users", u);
    }

    static JsonObject signIn(State st, JsonObject user, String dev) {
        String token = st.randomToken();
        st.sessions.put(token, s(user, "id"));
        user.addProperty("token", token);
        user.addProperty("last_time", State.now());
        user.addProperty("last_dev", dev);
        user.addProperty("logins", String.valueOf(State.toInt(s(user, "logins")) + 1));
        return st.userView(user, token);
    }

    /** What the user still has to buy to reach the next level ("0.00" at the top level). */
    static String upgradeAmount(State st, JsonObject user, BigDecimal amount) {
        for (JsonElement e : st.levels) {
            JsonObject level = e.getAsJsonObject();
            if (State.toInt(s(level, "id")) > State.toInt(s(user, "level_id"))) {
                return money(dec(s(level, "amount")).subtract(amount).max(BigDecimal.ZERO));
            }
        }
        return "0.00";
    }

    static JsonObject ownAddress(Call c, String id) {
        JsonObject a = c.st.find("addresses", id);
        if (a == null || !s(a, "uid").equals(c.uid())) {
            throw new ApiError(0, "收货地址不存在");
        }
        return a;
    }

    static JsonObject addressData(Call c) {
        if (!c.data.has("data") || !c.data.get("data").isJsonObject()) {
            throw new ApiError(0, "请填写收货地址");
        }
        return c.data.getAsJsonObject("data");
    }

    static void checkAddress(JsonObject a) {
        if (s(a, "name").isEmpty()) {
            throw new ApiError(0, "请填写收货人");
        }
        if (!s(a, "tele").matches("1\\d{10}")) {
            throw new ApiError(0, "请填写正确的手机号");
        }
        if (s(a, "province").isEmpty() || s(a, "address").isEmpty()) {
            throw new ApiError(0, "请填写完整的收货地址");
        }
    }

    /** Makes the given address the only default; with null keeps exactly one default if any exist. */
    static void setDefault(State st, String uid, JsonObject def) {
        if (def == null) {
            def = st.defaultAddress(uid);
            if (def != null && s(def, "is_default").equals("1")) {
                return;
            }
        }
        for (JsonObject a : st.rows("addresses")) {
            if (s(a, "uid").equals(uid)) {
                a.addProperty("is_default", a == def ? "1" : "0");
            }
        }
    }
}
