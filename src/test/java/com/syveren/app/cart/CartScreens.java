package com.syveren.app.cart;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.R;
import com.syveren.app.Server;
import com.syveren.app.fragment.cart.CartFragment;
import com.syveren.btc.activity.BTCMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The cart tests' common steps: a signed-in user with a filled cart, the cart tab opened, its rows. */
class CartScreens {
    /** Puts a SKU into the user's cart through the stand-in, as the add-to-cart dialogs do. */
    static void add(UserTable user, String itemId, String skuId, int nums, String remark) {
        JsonObject reply = Server.get().call("/cart/add", user.token, "{\"items\":[{\"item_id\":\"" + itemId + "\",\"sku_id\":\""
                + skuId + "\",\"nums\":\"" + nums + "\",\"remark\":\"" + remark + "\"}]}");
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
    }

    /** Starts the main screen, taps the cart tab (tab 4) and waits for the cart's list reply. */
    static CartFragment openCartTab() throws Exception {
        openMain();
        return tapCartTab();
    }

    static BTCMainActivity openMain() {
        main = Robolectric.buildActivity(BTCMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    /** The main screen last opened by openCartTab. */
    static ActivityController<BTCMainActivity> main;

    static CartFragment tapCartTab() throws Exception {
        FragmentActivity main = CartScreens.main.get();
        tap(main.findViewById(R.id.tab_four));
        final CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Server.until(() -> text(cart.getView(), R.id.tv_daigo_no).length() > 0);
        ShadowLooper.idleMainLooper();
        return cart;
    }

    /** The brand group rows the cart list shows. */
    static View brand(CartFragment cart, int i) {
        ListView list = (ListView) cart.getView().findViewById(R.id.lv_cart);
        layout(cart.getView());
        return list.getChildAt(i);
    }

    /** Item row j of brand row i. */
    static View item(CartFragment cart, int i, int j) {
        ListView items = (ListView) brand(cart, i).findViewById(R.id.lv_product);
        return items.getChildAt(j);
    }

    /** Measures and lays out the screen as a frame would, so the lists make their rows. */
    static void layout(View root) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view as a user does, then lets the main looper run (ButterKnife takes the next tap only after that). */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the replies are in: the screen's "加载中" dialog is dismissed once its list reply arrived. */
    static void settle() throws Exception {
        Server.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's cart rows of this user and SKU (state "active" or "recycled"). */
    static JsonObject row(UserTable user, String skuId) {
        for (JsonObject r : Server.get().state().rows("carts")) {
            if (r.get("uid").getAsString().equals(user.id) && r.get("sku_id").getAsString().equals(skuId)) {
                return r;
            }
        }
        return null;
    }

    /** A view of the cart's footer bar (the rows hold views with the same ids). */
    static View footer(CartFragment cart, int id) {
        return ((ViewGroup) cart.getView().findViewById(R.id.tv_all).getParent()).findViewById(id);
    }

    /** A SKU's stock in the stand-in now: other tests' orders take from the seed's. */
    static String stock(String itemId, String skuId) {
        for (com.google.gson.JsonElement sku : Server.get().state().find("items", itemId).getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                return sku.getAsJsonObject().get("stock").getAsString();
            }
        }
        throw new AssertionError("no SKU " + skuId);
    }

    /** The title of a brand or item of the stand-in's catalogue. */
    static String title(String table, String id) {
        return Server.get().state().find(table, id).get("title").getAsString();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
