/*
 * Checks where 查看订单 on a payment result screen leads. checkOutAndPay() checks out one cart row
 * from CartCalculateFragment with the default method and returns the result screen. lookAtOrders()
 * taps 查看订单 on that screen and reads the order list it opens. A user with enough coins reaches the
 * success screen and lands on the 待发货 tab. A user with none is left unpaid by the first method,
 * lands on 待支付, and their order keeps status "0".
 */
package com.syveren.app.pay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.cart.CartCalculateFragment;
import com.syveren.app.fragment.money.PayFailedFragment;
import com.syveren.app.fragment.money.PaySuccessFragment;
import com.syveren.app.fragment.order.OrderTotalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.syveren.app.pay.PayScreens.cart;
import static com.syveren.app.pay.PayScreens.shown;
import static com.syveren.app.pay.PayScreens.tap;
import static com.syveren.app.pay.PayScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 查看订单 after paying opens my orders on 待发货 (and after a failed payment on 待支付). */
@RunWith(AppRunner.class)
public class MyOrdersAfterPayTest {
    @Before
    public void setUp() {
        // Gets the shared Server instance before each test so the helpers find it in place.
        Server.get();
    }

    /** Checks out one cart item and returns the result screen the payment led to. */
    static PopActivity checkOutAndPay(UserTable user) throws Exception {
        // Builds the cart id array by hand, e.g. ["c1"], for a single row of the item and SKU used
        // by this test.
        final PopActivity pop = Screens.open(CartCalculateFragment.newInstance(null, "[\"" + cart(user, "1005", "2010", 1) + "\"]"));
        Server.until(() -> ((ListView) pop.findViewById(R.id.lv_pay)).getCount() > 0);
        // Submits without touching coins or methods, so the payment rests on the default coin use
        // and the first method.
        tap(pop.findViewById(R.id.rl_account));
        Server.until(pop::isFinishing);
        return Screens.next(pop);
    }

    /** Taps 查看订单 and returns the order list it opens, with the shown tab's title and its rows' texts. */
    static String lookAtOrders(PopActivity result) throws Exception {
        tap(result.findViewById(R.id.ll_look));
        // The result screen closes itself on 查看订单; the order list is the screen it started.
        assertTrue(result.isFinishing());
        final PopActivity orders = Screens.next(result);
        final OrderTotalFragment total = (OrderTotalFragment) shown(orders);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tab_product);
        // The visible tab's page is found among the child fragments by the fragment's position
        // field, which is also the tab it opened on.
        final Fragment page = total.getChildFragmentManager().getFragments().get(total.position);
        // The page's rows load from the server, so the test waits for at least one child in
        // rv_discover before reading texts.
        Server.until(() -> ((RecyclerView) page.getView().findViewById(R.id.rv_discover)).getChildCount() > 0);
        // The selected tab's title comes first, followed by the row texts, so a single startsWith
        // check covers both.
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + "\n"
                + Screens.texts(page.getView().findViewById(R.id.rv_discover));
    }

    @Test
    public void afterPayingMyOrdersOpenOnToBeShipped() throws Exception {
        UserTable user = user("13938000041", "500.00", true);
        PopActivity success = checkOutAndPay(user);
        assertTrue(shown(success) instanceof PaySuccessFragment);
        String shown = lookAtOrders(success);
        assertTrue(shown, shown.startsWith("待发货\n速跑运动\n等待商家发货\n速干运动T恤\n尺码:L"));

        // a payment not made leads to the unpaid ones
        UserTable other = user("13938000042", "0.00", true);
        PopActivity failed = checkOutAndPay(other);
        assertTrue(shown(failed) instanceof PayFailedFragment);
        shown = lookAtOrders(failed);
        assertTrue(shown, shown.startsWith("待支付\n速跑运动\n未付款\n速干运动T恤\n尺码:L"));
        // The failed payment leaves the order at status "0", and that order is the one listed
        // under 待支付.
        assertEquals("0", PayScreens.orders(other).get(0).get("status").getAsString());
    }
}
