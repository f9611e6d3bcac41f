package com.syveren.app.order;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.api.table.UserTable;
import com.alrono.server.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.order.AllOrderFragment;
import com.syveren.app.fragment.order.OrderTotalFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Orders of a fresh user, placed through the stand-in's cart and checkout as the app does. */
class Orders {
    final UserTable user;
    final String addressId;

    /** Signs the user in and gives them a delivery address. */
    Orders(String tele) {
        user = Server.signIn(tele);
        addressId = ok(Server.get().call("/user_address/add", user.token, "{\"data\":{\"name\":\"王小二\",\"tele\":\"" + tele
                + "\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文一路8号\"}}"))
                .getAsJsonObject().get("id").getAsString();
    }

    /** Puts "item:sku:nums" lines in the cart and checks them out; returns the new order's id (all of one brand). */
    String place(String... lines) {
        StringBuilder items = new StringBuilder();
        for (String line : lines) {
            String[] p = line.split(":");
            items.append(items.length() == 0 ? "" : ",").append("{\"item_id\":\"").append(p[0]).append("\",\"sku_id\":\"")
                    .append(p[1]).append("\",\"nums\":\"").append(p[2]).append("\"}");
        }
        ok(Server.get().call("/cart/add", user.token, "{\"items\":[" + items + "]}"));
        JsonArray ids = new JsonArray();
        for (JsonElement g : ok(Server.get().call("/cart/lists", user.token, "{}")).getAsJsonObject().getAsJsonArray("list")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("cart_list")) {
                ids.add(c.getAsJsonObject().get("id").getAsString());
            }
        }
        String paysId = ok(Server.get().call("/order/add", user.token, "{\"cart_id_list\":" + ids + ",\"user_address_id\":\""
                + addressId + "\"}")).getAsJsonObject().get("pays_id").getAsString();
        State st = Server.get().state();
        synchronized (st) {
            return st.findBy("payments", "pays_id", paysId).getAsJsonArray("order_ids").get(0).getAsString();
        }
    }

    /** Sets fields of an order in the stand-in, for changes no endpoint makes (paying, shipping). */
    static void set(String orderId, String... keyValues) {
        State st = Server.get().state();
        synchronized (st) {
            JsonObject o = st.find("orders", orderId);
            for (int i = 0; i < keyValues.length; i += 2) {
                o.addProperty(keyValues[i], keyValues[i + 1]);
            }
        }
    }

    /** Marks an order shipped by the first carrier. */
    static void ship(String orderId) {
        set(orderId, "status", "2", "pays", "3", "pays_status", "1", "express_id", "1", "express_name", "顺丰速运", "express_sn", "SF" + orderId + "0001",
                "express_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "express_info", "快件已揽收");
    }

    /** A copy of the order as the stand-in holds it. */
    static JsonObject get(String orderId) {
        State st = Server.get().state();
        synchronized (st) {
            return st.find("orders", orderId).deepCopy();
        }
    }

    /** Opens 我的订单 on a tab (0 全部 … 4 已取消) as the user centre's tiles do. */
    static PopActivity openList(int tab) {
        return Screens.open(OrderTotalFragment.newInstance(null, String.valueOf(tab)));
    }

    /** The page of the order list's ViewPager. */
    static AllOrderFragment page(PopActivity pop, int i) {
        Fragment total = pop.getSupportFragmentManager().getFragments().get(0);
        ViewPager vp = (ViewPager) total.getView().findViewById(R.id.vp_product);
        return (AllOrderFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(i);
    }

    static RecyclerView rows(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_discover);
    }

    static int count(Fragment page) {
        RecyclerView rv = rows(page);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Starts the activity the given one started last and keeps its controller (to pause and resume it later). */
    static ActivityController<PopActivity> nextController(Activity from) {
        ActivityController<PopActivity> c = Robolectric.buildActivity(PopActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Hands the result the opened screen set back to the screen that opened it, as Android does when it closes. */
    static void returnResult(Activity from, Activity opened) {
        shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    /** The order number a detail screen shows (its goods list above holds a row TextView of the same id). */
    static TextView orderNo(Activity detail) {
        List<View> found = new ArrayList<>();
        collect(detail.findViewById(android.R.id.content), found);
        return (TextView) found.get(found.size() - 1);
    }

    private static void collect(View v, List<View> found) {
        if (v.getId() == R.id.tv_order_no) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** Waits for a detail screen's order to arrive. */
    static void loaded(final Activity detail) throws Exception {
        Server.until(() -> orderNo(detail).length() > 0);
    }

    static String shown(Activity a) {
        return Screens.texts(a.findViewById(android.R.id.content));
    }

    /** Row i of a list as laid out on screen (scrolled to first), or null while it is not. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** The first row of a list that shows the given text, or null. */
    static View find(RecyclerView rv, String text) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (row != null && Screens.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    static View rowWith(RecyclerView rv, String text) {
        View row = find(rv, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    /** Goods line k of an order row. */
    static View goods(View row, int k) {
        return ((ViewGroup) row.findViewById(R.id.lv_product)).getChildAt(k);
    }

    /** Taps a button of the dialog shown last (确定 tv_confirm, 取消 tv_cancel). */
    static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static JsonElement ok(JsonObject reply) {
        if (reply.get("status").getAsInt() != 1) {
            throw new AssertionError("stand-in said: " + reply);
        }
        return reply.get("data");
    }
}
