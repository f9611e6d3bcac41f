package com.syveren.app.pay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveren.app.Screens;
import com.syveren.app.R;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.quan.QuanTotalFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the pay tests set up in the stand-in (fresh users, their cart, coupons, orders) and read back from it. */
class PayScreens {
    /**
     * Taps a view as a user does, then lets the main looper run. ButterKnife's click listeners switch all taps off until
     * the looper runs again, so a test that ended right after a tap would leave them off for the next: they are switched
     * back on first.
     */
    static void tap(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in a fresh user with the given coins and, when asked, a default address. */
    static UserTable user(String tele, String coins, boolean address) {
        UserTable user = Server.signIn(tele);
        synchronized (Server.get().state()) {
            Server.get().state().userByTele(tele).addProperty("coins", coins);
        }
        if (address) {
            address(user, "王五");
        }
        return user;
    }

    static void address(UserTable user, String name) {
        JsonObject r = Server.get().call("/user_address/add", user.token, "{\"data\":{\"name\":\"" + name + "\",\"tele\":\"" + user.tele
                + "\",\"province\":\"江苏省\",\"city\":\"南京市\",\"area\":\"玄武区\",\"address\":\"中山路1号\",\"zipcode\":\"210000\"}}");
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
    }

    /** Puts an item in the user's cart and returns the cart row's id. */
    static String cart(UserTable user, String itemId, String skuId, int nums) {
        JsonObject r = Server.get().call("/cart/add", user.token, "{\"items\":[{\"item_id\":\"" + itemId + "\",\"sku_id\":\""
                + skuId + "\",\"nums\":\"" + nums + "\"}]}");
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        String id = null;
        synchronized (Server.get().state()) {
            for (JsonObject row : Server.get().state().rows("carts")) {
                if (row.get("uid").getAsString().equals(user.id) && row.get("state").getAsString().equals("active")
                        && row.get("sku_id").getAsString().equals(skuId)) {
                    id = row.get("id").getAsString();
                }
            }
        }
        return id;
    }

    /** An unpaid order of the user for one item, placed through the stand-in as checkout does; returns it. */
    static JsonObject order(UserTable user, String itemId, String skuId) {
        String cartId = cart(user, itemId, skuId, 1);
        JsonObject r = Server.get().call("/order/add", user.token, "{\"cart_id_list\":[\"" + cartId + "\"],\"user_address_id\":\""
                + Server.get().call("/user_address/lists", user.token, "{}").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString() + "\"}");
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        List<JsonObject> orders = orders(user);
        return orders.get(orders.size() - 1);
    }

    /** Gives the user a coupon of price for orders from manPrice on. */
    static void quan(UserTable user, String id, String price, String manPrice) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("uid", user.id);
        q.addProperty("title", "测试红包");
        q.addProperty("price", price);
        q.addProperty("man_price", manPrice);
        q.addProperty("stime", "2020-01-01 00:00:00");
        q.addProperty("etime", "2099-01-01 00:00:00");
        q.addProperty("status", "2");
        q.addProperty("add_time", "2020-01-01 00:00:00");
        synchronized (Server.get().state()) {
            Server.get().state().rows("quans").add(q);
        }
    }

    /** Taps 红包 on a pay screen and picks the first coupon in QuanTotalFragment, which answers with result 1111. */
    static void pickCoupon(PopActivity pay) throws Exception {
        tap(pay.findViewById(R.id.rlQuan));
        ShadowActivity.IntentForResult forResult = shadowOf(pay).peekNextStartedActivityForResult();
        final PopActivity quans = Screens.next(pay);
        assertTrue(shown(quans) instanceof QuanTotalFragment);
        Server.until(() -> quans.findViewById(R.id.lvQuan) != null && ((ListView) quans.findViewById(R.id.lvQuan)).getCount() > 0);
        ListView list = (ListView) quans.findViewById(R.id.lvQuan);
        assertTrue(Screens.texts(list).contains("测试红包"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(quans.isFinishing());
        assertEquals(1111, shadowOf(quans).getResultCode());
        shadowOf(pay).receiveResult(forResult.intent, 1111, shadowOf(quans).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static List<JsonObject> orders(UserTable user) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        synchronized (Server.get().state()) {
            for (JsonObject o : Server.get().state().rows("orders")) {
                if (o.get("uid").getAsString().equals(user.id)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** The gateway payment (Alipay/WeChat) last started for this order, or null. */
    static JsonObject pending(JsonObject order) {
        JsonObject found = null;
        synchronized (Server.get().state()) {
            for (JsonObject p : Server.get().state().rows("pending_pays")) {
                for (JsonElement id : p.getAsJsonArray("order_ids")) {
                    if (id.getAsString().equals(order.get("id").getAsString())) {
                        found = p;
                    }
                }
            }
        }
        return found;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    static String texts(FragmentActivity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }
}
