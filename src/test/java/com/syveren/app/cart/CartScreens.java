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
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_four).performClick();
        ShadowLooper.idleMainLooper();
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

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
