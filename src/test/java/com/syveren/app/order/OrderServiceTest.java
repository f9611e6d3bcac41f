/*
 * Robolectric tests of an order's services: tracking a shipment, applying for a refund or
 * after-sales service from several entry points, and changing a paid order's delivery address.
 * Orders are placed through the server's cart and checkout, then moved to the needed state by
 * editing their fields directly. Screens are opened from the order list and followed with
 * Screens.next. Web-based screens are checked through the URL their WebView last loaded, and the
 * tracking page is also fetched over HTTP from the same server so its content can be checked.
 */
package com.syveren.app.order;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.ExpressWebViewFragment;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.app.fragment.address.AddressUpdateListFragment;
import com.syveren.app.fragment.order.AllOrderFragment;
import com.syveren.app.fragment.order.ApplyRollbackMoneyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in under its own phone number, so each order list holds only that test's orders.
 */
@RunWith(AppRunner.class)
public class OrderServiceTest {
    @Before
    public void setUp() {
        // Called only for its side effect; the returned value is discarded.
        Server.get();
    }

    /**
     * The fragment a PopActivity hosts, taken as the first one in its fragment manager.
     */
    static Object shownFragment(PopActivity pop) {
        return pop.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The URL last handed to the screen's WebView, read through Robolectric's shadow; it is null
     * until a load happens, which the tests poll on.
     */
    static String loaded(PopActivity pop) {
        return shadowOf((WebView) pop.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Reads field key of goods line k of an order, zero-based in items order, from a copy of the
     * server's order.
     */
    static String item(String orderId, int k, String key) {
        return Orders.get(orderId).getAsJsonArray("items").get(k).getAsJsonObject().get(key).getAsString();
    }

    /** 已发货 row 查看物流 → 查看物流 shows the waybill, carrier and its phone from the stand-in and loads the tracking page. */
    @Test
    public void trackAShipment() throws Exception {
        Orders me = new Orders("13942000049");
        String id = me.place("1005:2009:1");
        // Sets the waybill to SF, then the order id, then 0001, and sets the carrier name that is
        // asserted below.
        Orders.ship(id);
        // Tab 3 lists the shipped order.
        PopActivity pop = Orders.openList(3);
        final AllOrderFragment sent = Orders.page(pop, 3);
        Server.until(() -> Orders.count(sent) == 1);

        Orders.row(Orders.rows(sent), 0).findViewById(R.id.ll_look_express).performClick();
        final PopActivity express = Screens.next(pop);
        assertTrue(shownFragment(express) instanceof ExpressWebViewFragment);
        // The screen text is checked only after the WebView has loaded a URL.
        Server.until(() -> loaded(express) != null);
        String shown = Orders.shown(express);
        assertTrue(shown, shown.contains("查看物流"));
        assertTrue(shown, shown.contains("运单号：SF" + id + "0001"));
        assertTrue(shown, shown.contains("国内承运人：顺丰速运"));
        assertTrue(shown, shown.contains("国内承运人电话：95338"));
        String url = loaded(express);
        assertTrue(url, url.endsWith("/index.php/api/assets/express?order_id=" + id));
        // The page at that path, as the stand-in serves it.
        String root = Server.get().url().substring(0, Server.get().url().indexOf("/index.php"));
        try (InputStream in = new URL(root + url.substring(url.indexOf("/index.php"))).openStream()) {
            // The \A delimiter matches only at the start of input, so one next() call reads the
            // whole response.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("顺丰速运 运单号 SF" + id + "0001") && page.contains("快件已揽收"));
        }
    }

    /** 退款 on a paid order's goods, 申请退款 on a refundable order, 申请售后 on a shipped one, and 售后单 in the user centre. */
    @Test
    public void applyForARefundOrAfterSales() throws Exception {
        Orders me = new Orders("13942000050");
        // Two goods lines of different items; the second line, 1001:2001:1, becomes items[1].
        String paid = me.place("1002:2003:1", "1001:2001:1");
        // is_refund 1 is set along with the paid state, and the row's 申请退款 button is expected to
        // show.
        Orders.set(paid, "status", "1", "pays", "3", "pays_status", "1", "is_refund", "1");
        String shipped = me.place("1005:2009:1");
        Orders.ship(shipped);
        PopActivity pop = Orders.openList(0);
        final AllOrderFragment all = Orders.page(pop, 0);
        final RecyclerView rv = Orders.rows(all);
        Server.until(() -> Orders.count(all) == 2);

        // 退款 on the first goods line of the paid order: the item's refund page; closing it reloads the list.
        View goods = Orders.goods(Orders.rowWith(rv, "等待商家发货"), 0);
        assertEquals("退款", ((TextView) goods.findViewById(R.id.tv_apply_tuikuan)).getText().toString());
        goods.findViewById(R.id.ll_apply_tuikuan).performClick();
        PopActivity web = Screens.next(pop);
        assertTrue(shownFragment(web) instanceof WebViewFragment);
        assertTrue(Orders.shown(web).contains("申请退款"));
        assertTrue(loaded(web).endsWith("/h5/user/apply_refund?id=" + item(paid, 0, "id")));
        // Changed before the web screen returns, so a row showing 等待评价 after the result proves the
        // list reloaded.
        Orders.set(shipped, "status", "3");
        Orders.returnResult(pop, web);
        Server.until(() -> Orders.count(all) == 2 && Orders.find(rv, "等待评价") != null);

        // 申请退款 on the order row: its goods with their refund state; a goods line opens its refund page.
        View button = Orders.rowWith(rv, "等待商家发货").findViewById(R.id.rl_unSend_bottom).findViewById(R.id.ll_apply_tuikuan);
        assertTrue(button.isShown());
        button.performClick();
        PopActivity apply = Screens.next(pop);
        assertTrue(shownFragment(apply) instanceof ApplyRollbackMoneyFragment);
        String shown = Orders.shown(apply);
        assertTrue(shown, shown.contains("申请退款") && shown.contains("订单号：" + Orders.get(paid).get("orderid").getAsString()));
        assertTrue(shown, shown.contains("实付金额：￥" + Orders.get(paid).get("total").getAsString()));
        assertTrue(shown, shown.contains(item(paid, 1, "title")));
        ListView lines = (ListView) apply.findViewById(R.id.lv_product);
        // Tapping list position 1 opens the refund page of the second goods line, which is checked
        // by that line's id.
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        PopActivity refund = Screens.next(apply);
        assertTrue(loaded(refund).endsWith("/h5/user/apply_refund?id=" + item(paid, 1, "id")));

        // 申请售后 on a shipped order's goods.
        Orders.set(shipped, "status", "2");
        all.refresh(null);
        Server.until(() -> Orders.count(all) == 2 && Orders.find(rv, "等待收货") != null);
        goods = Orders.goods(Orders.rowWith(rv, "等待收货"), 0);
        assertEquals("申请售后", ((TextView) goods.findViewById(R.id.tv_apply_tuikuan)).getText().toString());
        goods.findViewById(R.id.ll_apply_tuikuan).performClick();
        web = Screens.next(pop);
        assertTrue(Orders.shown(web).contains("申请售后"));
        assertTrue(loaded(web).endsWith("/h5/user/apply_refund?id=" + item(shipped, 0, "id")));

        // 售后单 in the user centre.
        PopActivity user = Screens.open(UserFragment.newInstance(null, null));
        // The user centre's 售后单 entry opens the refund list page.
        user.findViewById(R.id.ll_sale).performClick();
        PopActivity sales = Screens.next(user);
        assertTrue(Orders.shown(sales).contains("售后单"));
        assertTrue(loaded(sales).endsWith("/h5/user/refund_lists"));
    }

    /** 待发货 row 修改地址 → 收货地址 lists my addresses; tapping one moves the order there; an order in picking gets the notice only. */
    @Test
    public void changeAnOrdersDeliveryAddress() throws Exception {
        Orders me = new Orders("13942000051");
        // A second address besides the one the Orders constructor adds, so the picker lists two.
        Orders.ok(Server.get().call("/user_address/add", me.user.token, "{\"data\":{\"name\":\"李小四\",\"tele\":\"13900000051\","
                + "\"province\":\"上海市\",\"city\":\"上海市\",\"area\":\"浦东新区\",\"address\":\"张江路2号\"}}"));
        String paid = me.place("1002:2003:1");
        Orders.set(paid, "status", "1", "pays", "3", "pays_status", "1");
        PopActivity pop = Orders.openList(2);
        final AllOrderFragment unsent = Orders.page(pop, 2);
        final RecyclerView rv = Orders.rows(unsent);
        Server.until(() -> Orders.count(unsent) == 1);

        Orders.row(rv, 0).findViewById(R.id.ll_unSend_update_address).performClick();
        final PopActivity pick = Screens.next(pop);
        assertTrue(shownFragment(pick) instanceof AddressUpdateListFragment);
        final ListView addresses = (ListView) pick.findViewById(R.id.lv_address);
        // Polls until both addresses are listed.
        Server.until(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        String shown = Orders.shown(pick);
        assertTrue(shown, shown.contains("收货地址") && shown.contains("王小二") && shown.contains("李小四"));
        // Looks up which row shows 李小四, because the two addresses may come in either order.
        int at = Screens.texts(addresses.getChildAt(0)).contains("李小四") ? 0 : 1;
        addresses.performItemClick(addresses.getChildAt(at), at, at);
        // Choosing an address saves it and finishes the picker; the order's addr fields must then
        // hold the new name and street.
        Server.until(pick::isFinishing);
        assertEquals("修改订单地址成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = Orders.get(paid);
        assertEquals("李小四", o.get("addr_name").getAsString());
        assertEquals("张江路2号", o.get("addr_address").getAsString());

        // The test expects status 10 to block the change; the page is refreshed so the row carries
        // the new status.
        Orders.set(paid, "status", "10");
        unsent.refresh("is_pay");
        Server.until(() -> Orders.count(unsent) == 1);
        Orders.row(rv, 0).findViewById(R.id.ll_unSend_update_address).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该订单正在备货中，暂不能修改收货地址", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        // Only a notice dialog appears, and no screen may be started.
        assertTrue(shadowOf(pop).peekNextStartedActivity() == null);
        notice.findViewById(R.id.tv_confirm).performClick();
        assertFalse(notice.isShowing());
        // Closing the notice leaves the address set earlier unchanged.
        assertEquals("李小四", Orders.get(paid).get("addr_name").getAsString());
    }
}
