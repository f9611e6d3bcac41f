/*
 * Runs the recycled-cart screen against the test Server. Each test signs in a user, fills the cart
 * through /cart/add and moves rows to the recycled list through /cart/delete. It then opens that
 * list from the cart tab and taps 重新购买 on a row. One test checks that a rebuy turns the row active
 * and drops it from the list; the other checks that a rebuy beyond the stock is refused and the
 * row stays.
 */
package com.syveren.app.cart;

import android.view.View;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.cart.CartFragment;
import com.syveren.app.fragment.cart.CartRecyclerMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.cart.CartScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buy again from the recycled cart items (CartRecyclerMenuFragment, /cart/recycle_lists, /cart/rebuy). */
@RunWith(AppRunner.class)
public class CartRecycleTest {
    @Before
    public void setUp() {
        // Fetches the shared Server first, so its state exists before a test signs in or the
        // screen sends a request.
        Server.get();
    }

    /**
     * Finds this user's cart row for the SKU with row() and posts that row's id to /cart/delete,
     * which puts the row in the list the recycled screen shows. A SKU with no row makes row()
     * return null, and this call then throws.
     */
    private static void delete(UserTable user, String sku) {
        Server.get().call("/cart/delete", user.token, "{\"items\":[\"" + row(user, sku).get("id").getAsString() + "\"]}");
    }

    /** Opens the cart tab, taps 回收清单 and returns the recycled list screen once loaded. */
    private static PopActivity openRecycled() throws Exception {
        CartFragment cart = openCartTab();
        tap(cart.getView().findViewById(R.id.ll_recycler_cart));
        PopActivity pop = Screens.next(cart.getActivity());
        assertTrue(pop.getSupportFragmentManager().getFragments().get(0) instanceof CartRecyclerMenuFragment);
        // The list fills only after its reply lands and the loading dialog closes. Its ListView
        // makes child rows only once it is measured, so settle() must come before layout().
        settle();
        layout(pop.getWindow().getDecorView());
        return pop;
    }

    @Test
    public void aRecycledItemIsBoughtAgain() throws Exception {
        UserTable user = Server.signIn("13932000031");
        add(user, "1006", "2011", 2, "");
        add(user, "1002", "2003", 1, "自用");
        delete(user, "2011");
        delete(user, "2003");
        PopActivity pop = openRecycled();
        assertTrue(shown(pop.findViewById(R.id.pop_navigation_bar)));
        assertEquals("回收清单", text(pop.findViewById(android.R.id.content), R.id.pop_title));
        ListView list = (ListView) pop.findViewById(R.id.lv_cart);
        assertEquals(title("items", "1002") + "\n规格:30ml\n￥92.00\n库存：\n" + stock("1002", "2003") + "\n自用\n重新购买\n", Screens.texts(list.getChildAt(0)));
        tap(list.getChildAt(0).findViewById(R.id.ll_buy));
        settle();
        assertEquals("重新购买成功", ShadowToast.getTextOfLatestToast());
        // The rebuy must change the row in the server's state, not only what the screen shows.
        assertEquals("active", row(user, "2003").get("state").getAsString());
        // the row without a remark now stands in the first row's view, and shows no remark
        layout(pop.getWindow().getDecorView());
        assertEquals(1, list.getCount());
        assertEquals(title("items", "1006") + "\n规格:750g\n￥206.00\n库存：\n" + stock("1006", "2011") + "\n重新购买\n", Screens.texts(list.getChildAt(0)));
    }

    @Test
    public void aRebuyBeyondTheStockIsRefusedAndStaysListed() throws Exception {
        UserTable user = Server.signIn("13932000032");
        // all of 轻量跑鞋 40's stock (3 in the seed, less after others' orders) recycled, then one more in the cart
        int stock = Integer.parseInt(stock("1004", "2006"));
        add(user, "1004", "2006", stock, "");
        delete(user, "2006");
        add(user, "1004", "2006", 1, "");
        PopActivity pop = openRecycled();
        ListView list = (ListView) pop.findViewById(R.id.lv_cart);
        tap(list.getChildAt(0).findViewById(R.id.ll_buy));
        settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        assertTrue(shown(list));
    }
}
