/*
 * Robolectric tests of the order list screen. They cover browsing by status tab with ten-row pages
 * and load-more, keeping the shown rows when a later page comes back empty, opening each status's
 * detail screen and copying its order number, and the countdown on unpaid orders. Each test
 * creates a user and orders through Orders, which either calls the server's endpoints or edits its
 * state directly. The test then drives the screens by clicks and polls with Server.until until the
 * asynchronous replies are rendered. Rows are read through Orders.row, which scrolls and idles the
 * main looper so a row is laid out before its text is read.
 */
package com.syveren.app.order;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.AppRunner;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.order.AllOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each test signs in under its own phone number, so its orders belong to a user that no other test
 * uses.
 */
@RunWith(AppRunner.class)
public class OrderListTest {
    @Before
    public void setUp() {
        // Called only for its side effect; the returned value is discarded, and the tests reach
        // the server again through Server.get().
        Server.get();
    }

    /** The 待支付 tile opens 我的订单 on 待支付, ten orders a page and the rest on load-more; tabs filter by status. */
    @Test
    public void browseOrdersByStatusTabWithPaging() throws Exception {
        // Signs in a new user and gives them one delivery address; every order below is placed by
        // this user.
        Orders me = new Orders("13942000042");
        String last = null;
        // Eleven unpaid orders, one more than a page of ten, so one of them can only arrive
        // through load-more.
        for (int i = 0; i < 11; i++) {
            last = me.place("1006:2011:1");
        }
        // A separate order is moved to the paid state by editing its fields, because no endpoint
        // pays; the test expects it on tab 2 with the text 等待商家发货.
        String paid = me.place("1002:2003:1");
        Orders.set(paid, "status", "1", "pays", "3", "pays_status", "1");

        PopActivity user = Screens.open(UserFragment.newInstance(null, null));
        // The unpaid tile of the user centre starts a new PopActivity, which Screens.next returns.
        user.findViewById(R.id.ll_unpay).performClick();
        final PopActivity pop = Screens.next(user);
        // Page 1 of the pager is the unpaid list; the current-item assertion checks that the tile
        // opened the pager on it.
        final AllOrderFragment unpaid = Orders.page(pop, 1);
        // Polls until the first reply is rendered with exactly ten rows, not eleven.
        Server.until(() -> Orders.count(unpaid) == 10);
        assertEquals(1, ((ViewPager) pop.findViewById(R.id.vp_product)).getCurrentItem());
        String first = Screens.texts(Orders.rows(unpaid));
        // The first page must contain the order placed last, along with its brand and its total on
        // the 需付款 line.
        assertTrue(first, first.contains("未付款") && first.contains(Orders.get(last).get("brand_title").getAsString())
                && first.contains("需付款：￥" + Orders.get(last).get("total").getAsString()));

        // Calls load-more directly instead of scrolling; the eleventh order must be appended, so
        // the count reaches 11.
        unpaid.onLoadmore(null);
        Server.until(() -> Orders.count(unpaid) == 11);

        TabLayout tabs = (TabLayout) pop.findViewById(R.id.tab_product);
        // Selecting tab 2 moves the pager to page 2, whose fragment lists only the paid order.
        tabs.getTabAt(2).select();
        final AllOrderFragment unsent = Orders.page(pop, 2);
        Server.until(() -> Orders.count(unsent) == 1);
        String shown = Screens.texts(Orders.rows(unsent));
        assertTrue(shown, shown.contains("等待商家发货")
                && shown.contains(Orders.get(paid).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString()));
    }

    /** 我的订单 (全部) — each row opens the detail screen of its status; 复制 puts the order number on the clipboard. */
    @Test
    public void anEmptyLaterPageKeepsTheOrdersShown() throws Exception {
        Orders me = new Orders("13942000242");
        String first = me.place("1006:2011:1");
        // Eleven orders in all; the first one placed is the one closed below.
        for (int i = 0; i < 10; i++) me.place("1006:2011:1");
        PopActivity pop = Orders.openList(1);
        final AllOrderFragment unpaid = Orders.page(pop, 1);
        // With ten rows on the first page, one open order is left for page 2 at this point.
        Server.until(() -> Orders.count(unpaid) == 10);
        // one order is closed meanwhile, so page 2 comes back empty
        Orders.ok(Server.get().call("/order/orderClose", me.user.token, "{\"id\":\"" + first + "\",\"reason\":\"拍错了\"}"));
        // Load-more now asks for page 2 after the close has left ten open orders, so that page is
        // empty.
        unpaid.onLoadmore(null);
        final AllOrderFragment all = Orders.page(pop, 0);
        all.refresh(null);                             // a later request, so the page-2 reply has been handled
        // Taken right after the refresh, so this is the dialog that request shows.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Server.until(() -> !loading.isShowing());
        // The empty page-2 reply must neither hide the list container nor drop the ten rows
        // already shown.
        assertEquals(View.VISIBLE, unpaid.getView().findViewById(R.id.ptrl_sv).getVisibility());
        assertEquals(10, Orders.count(unpaid));
    }

    /**
     * Four orders in four states: unpaid with two pieces, paid by field edits with pays 4, shipped
     * through Orders.ship, and closed through orderClose.
     */
    @Test
    public void orderDetailByStatusAndCopyItsNumber() throws Exception {
        Orders me = new Orders("13942000043");
        String unpaid = me.place("1006:2011:2");
        String paid = me.place("1002:2003:1");
        // The detail of this order is expected to show 微信支付 as its payment method.
        Orders.set(paid, "status", "1", "pays", "4", "pays_status", "1");
        String shipped = me.place("1005:2009:1");
        Orders.ship(shipped);
        String cancelled = me.place("1005:2010:1");
        Orders.ok(Server.get().call("/order/orderClose", me.user.token, "{\"id\":\"" + cancelled + "\",\"reason\":\"拍错了\"}"));

        PopActivity user = Screens.open(UserFragment.newInstance(null, null));
        user.findViewById(R.id.rl_my_order).performClick();
        PopActivity pop = Screens.next(user);
        final AllOrderFragment all = Orders.page(pop, 0);
        // All four orders appear on tab 0.
        Server.until(() -> Orders.count(all) == 4);
        // Keyed by each row's status text, so the four rows must show four different statuses; a
        // repeated status would overwrite one entry and leave another null.
        Map<String, String> opened = new HashMap<>();
        ClipboardManager clipboard = (ClipboardManager) pop.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 4; i++) {
            View row = Orders.row(Orders.rows(all), i);
            String status = ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
            row.performClick();
            final PopActivity detail = Screens.next(pop);
            // Waits until the order-number view has text, meaning the detail request has been
            // answered.
            Orders.loaded(detail);
            detail.findViewById(R.id.ll_copy).performClick();
            assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
            // The clipboard must hold exactly the shown order number; Orders.orderNo takes the
            // last tv_order_no view, which skips a goods row that uses the same id.
            assertEquals(Orders.orderNo(detail).getText().toString(), clipboard.getText().toString());
            // Records the hosting fragment's class name and all visible text, which are checked
            // per status below.
            opened.put(status, detail.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName() + "|" + Orders.shown(detail));
        }
        assertTrue(opened.get("未付款"), opened.get("未付款").startsWith("UnPayOrderDetailFragment|")
                && opened.get("未付款").contains("等待支付\n待支付金额：￥" + Orders.get(unpaid).get("total").getAsString())
                && opened.get("未付款").contains(Orders.get(unpaid).get("orderid").getAsString()));
        assertTrue(opened.get("等待商家发货"), opened.get("等待商家发货").startsWith("UnSendOrderDetailFragment|")
                && opened.get("等待商家发货").contains("支付方式：\n微信支付"));
        assertTrue(opened.get("等待收货"), opened.get("等待收货").startsWith("SendOrderDetailFragment|")
                && opened.get("等待收货").contains("物流信息\n顺丰速运") && opened.get("等待收货").contains("天自动确认收货"));
        assertTrue(opened.get("已取消"), opened.get("已取消").startsWith("CancelOrderDetailFragment|")
                && opened.get("已取消").contains("删除订单"));
    }

    /** Unpaid orders count down from add_time + order_auto_cancel_time: once a pull has fetched the settings the row and the detail show the time left; at 0 the row goes and the detail closes. */
    @Test
    public void unpaidOrdersCountDownAndGoAtZero() throws Exception {
        Orders me = new Orders("13942000142");
        String id = me.place("1006:2011:1");
        // add_time is set 1,790,000 ms (29 min 50 s) before now, in the server's date format; the
        // test expects under ten seconds left, shown as 00:00:0x.
        Orders.set(id, "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1790000)));
        PopActivity pop = Orders.openList(1);
        final AllOrderFragment unpaid = Orders.page(pop, 1);
        final RecyclerView rv = Orders.rows(unpaid);
        Server.until(() -> Orders.count(unpaid) == 1);
        // On the first load the countdown stays hidden; only a pull fetches the setting it needs.
        assertFalse(Orders.row(rv, 0).findViewById(R.id.tv_pay_time_text).isShown());

        // Pull-to-refresh rebuilds the rows, so the row is looked up again on each poll and may be
        // null while it is not laid out.
        unpaid.onRefresh(null);
        Server.until(() -> {
            View row = Orders.row(rv, 0);
            return row != null && row.findViewById(R.id.tv_pay_time_end).isShown();
        });
        String left = Screens.texts(Orders.row(rv, 0));
        assertTrue(left, left.contains("剩余支付时间：") && left.contains("00:00:0"));

        Orders.row(rv, 0).performClick();
        final PopActivity detail = Screens.next(pop);
        Server.until(() -> detail.findViewById(R.id.tv_end_time).isShown());
        String shown = ((TextView) detail.findViewById(R.id.tv_end_time)).getText().toString();
        assertTrue(shown, shown.startsWith("剩余支付时间：00:00:0"));

        // Advances the main looper 11 seconds, which passes zero from a start below ten seconds;
        // the detail must finish, the row must leave the list and the empty view must show.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
        assertEquals(0, Orders.count(unpaid));
        assertTrue(unpaid.getView().findViewById(R.id.ll_empty).isShown());
    }
}
