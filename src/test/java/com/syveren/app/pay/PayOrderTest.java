/*
 * Pays an order that already exists, either from the unpaid list's 去付款 or from the unpaid detail's
 * 去支付, on PayFragment. Orders and coupons are set up through PayScreens and the server's /order
 * calls. payScreen() waits for the pay screen to load, shownView() finds the visible 去付款 in a list
 * row, and payButton() reads the tv_pay label. That label shows the chosen method and the amount
 * left for it after coins and any coupon. After each payment the test checks the order row, the
 * balance, the coupon row and any pending gateway record.
 */
package com.syveren.app.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.money.PayFailedFragment;
import com.syveren.app.fragment.money.PayFragment;
import com.syveren.app.fragment.money.PayOrderSuccessFragment;
import com.syveren.app.fragment.order.AllOrderFragment;
import com.syveren.app.fragment.order.UnPayOrderDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.pay.PayScreens.cart;
import static com.syveren.app.pay.PayScreens.order;
import static com.syveren.app.pay.PayScreens.orders;
import static com.syveren.app.pay.PayScreens.pending;
import static com.syveren.app.pay.PayScreens.quan;
import static com.syveren.app.pay.PayScreens.shown;
import static com.syveren.app.pay.PayScreens.tap;
import static com.syveren.app.pay.PayScreens.texts;
import static com.syveren.app.pay.PayScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay an existing unpaid order from the order list (去付款) and from its detail (PayFragment). */
@RunWith(AppRunner.class)
public class PayOrderTest {
    @Before
    public void setUp() {
        // Gets the shared Server instance before each test so the helpers find it in place.
        Server.get();
    }

    /** Waits for the pay screen the last tap opened and its methods. */
    static PopActivity payScreen(PopActivity from) throws Exception {
        // The pay screen is the activity the last tap started from the given screen.
        final PopActivity pay = Screens.next(from);
        assertTrue(shown(pay) instanceof PayFragment);
        // The method list fills once the order's pay data has loaded, which marks the screen as
        // ready.
        Server.until(() -> ((ListView) pay.findViewById(R.id.lv_pay)).getCount() > 0);
        return pay;
    }

    /** The shown view of this id below root (the row's 去付款; its item rows hold hidden ones of the same id). */
    static View shownView(View root, int id) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor any child can
        // match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A matching root is returned before its children are searched, so the shallowest visible
        // match wins.
        if (root.getId() == id) {
            return root;
        }
        // Depth-first search in child order; non-ViewGroup views simply have no children to
        // search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownView(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        // Null when no visible view has the id; findViewById would instead return the first view
        // of that id even if it is hidden.
        return null;
    }

    static String payButton(PopActivity pay) {
        // The label holds the method name and the amount left for the gateway, e.g. 支付宝：88.00元.
        return ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString();
    }

    @Test
    public void fromTheListCoinsAndACouponPayTheOrderAndItIsSettled() throws Exception {
        UserTable user = user("13938000021", "500.00", true);
        // A 5.00 coupon for sums from 50.00 on, which this 88.00 order qualifies for.
        quan(user, "938000021", "5.00", "50.00");
        JsonObject order = order(user, "1005", "2009");
        // "is_no" opens the list on unpaid orders, whose rows carry 取消订单 and 去付款.
        final PopActivity list = Screens.open(AllOrderFragment.newInstance(null, "is_no"));
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_discover);
        Server.until(() -> rows.getChildCount() > 0);
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("速干运动T恤"));
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("需付款：￥88.00（含运费：6.00）\n取消订单\n去付款"));
        // The row holds hidden ll_pay views in its item rows, so the visible 去付款 has to be found
        // by visibility.
        tap(shownView(rows.getChildAt(0), R.id.ll_pay));

        final PopActivity pay = payScreen(list);
        // The 500.00 balance covers the whole 88.00, shipping included, so coin use is 88.00 and
        // nothing is left for 支付宝.
        assertTrue(texts(pay).contains("余额：\n￥500.00\n使用：\n￥88.00"));
        assertEquals("支付宝：0.00元", payButton(pay));
        // a coupon on top: coins are given back as far as the coupon covers
        PayScreens.pickCoupon(pay);
        assertTrue(texts(pay).contains("-￥5.00"));
        // The coupon takes 5.00, so coin use falls to 88.00 − 5.00 = 83.00 while the gateway
        // amount stays 0.00.
        assertTrue(texts(pay).contains("使用：\n￥83.00"));
        assertEquals("支付宝：0.00元", payButton(pay));
        tap(pay.findViewById(R.id.tv_pay));
        Server.until(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PopActivity success = Screens.next(pay);
        assertTrue(shown(success) instanceof PayOrderSuccessFragment);
        // The success screen reports the order's full 88.00, not the 83.00 paid in coins.
        assertTrue(texts(success).contains("余额支付\n支付金额：\n88.00元"));

        // The order object was read before paying; these checks rely on it showing the server's
        // later changes to that row.
        assertEquals("1", order.get("status").getAsString());
        assertEquals("83.00", order.get("coins").getAsString());
        assertEquals("5.00", order.get("quan_price").getAsString());
        // The balance drops by the coins used: 500.00 − 83.00 = 417.00.
        assertEquals("417.00", Server.get().state().userByTele("13938000021").get("coins").getAsString());
    }

    @Test
    public void oneOrderOfACheckoutWithACouponIsPaidWithoutItWhenNoneIsPicked() throws Exception {
        UserTable user = user("13938000023", "500.00", true);
        quan(user, "938000023", "25.00", "300.00");
        // The id of the user's first address, which order/add needs.
        String address = Server.get().call("/user_address/lists", user.token, "{}").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        // checked out as two orders with the 满300减25 coupon, then left unpaid at Alipay
        String carts = "\"" + cart(user, "1004", "2007", 1) + "\",\"" + cart(user, "1001", "2001", 1) + "\"";
        // The two cart rows go into one order/add with the coupon, which returns a single pays_id
        // covering the orders it creates.
        String paysId = Server.get().call("/order/add", user.token, "{\"cart_id_list\":[" + carts + "],\"user_address_id\":\""
                + address + "\",\"quan_id\":\"938000023\"}").getAsJsonObject("data").get("pays_id").getAsString();
        // Starting a gateway payment for that pays_id with the coupon puts a pending record on the
        // orders but leaves them unpaid.
        Server.get().call("/order/pay", user.token, "{\"id\":\"" + paysId + "\",\"pays\":\"3\",\"quan_id\":\"938000023\"}");
        JsonObject order = orders(user).get(0);

        // The detail screen is ready once it shows the order's orderid.
        final PopActivity detail = Screens.open(UnPayOrderDetailFragment.newInstance(null, order.get("id").getAsString()));
        Server.until(() -> texts(detail).contains(order.get("orderid").getAsString()));
        tap(detail.findViewById(R.id.ll_pay_order));
        final PopActivity pay = payScreen(detail);
        // The balance covers this one order, so the default coin use leaves 0.00 for the gateway
        // with no coupon chosen.
        assertEquals("支付宝：0.00元", payButton(pay));
        tap(pay.findViewById(R.id.tv_pay));
        Server.until(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.get("status").getAsString());
        // This order is paid without the coupon, so the coupon row keeps status "2" after the
        // payment succeeds.
        assertEquals("2", Server.get().state().find("quans", "938000023").get("status").getAsString());
    }

    @Test
    public void fromTheDetailACouponLowersTheSumAndAlipayOrWeChatLeaveItUnpaid() throws Exception {
        // A zero balance means the whole sum goes to the gateway.
        UserTable user = user("13938000022", "0.00", true);
        quan(user, "938000022", "5.00", "50.00");
        JsonObject order = order(user, "1005", "2009");

        // 去支付 on the unpaid order's detail, then a coupon, then 支付宝
        final PopActivity detail = Screens.open(UnPayOrderDetailFragment.newInstance(null, order.get("id").getAsString()));
        Server.until(() -> texts(detail).contains(order.get("orderid").getAsString()));
        tap(detail.findViewById(R.id.ll_pay_order));
        final PopActivity pay = payScreen(detail);
        // With no coins the button shows the whole 88.00; the 5.00 coupon brings it down to 83.00.
        assertEquals("支付宝：88.00元", payButton(pay));
        PayScreens.pickCoupon(pay);
        assertTrue(texts(pay).contains("-￥5.00"));
        assertEquals("支付宝：83.00元", payButton(pay));

        tap(pay.findViewById(R.id.tv_pay));
        Server.until(pay::isFinishing);
        assertTrue(shown(Screens.next(pay)) instanceof PayFailedFragment);
        // FinishEvent closes the detail too, with result 101
        assertTrue(detail.isFinishing());
        // Only the detail's result code is checked here.
        assertEquals(101, shadowOf(detail).getResultCode());
        assertEquals("0", order.get("status").getAsString());
        // The pending record carries the reduced 83.00 and the coupon id, while the coupon row
        // itself stays at status "2".
        assertEquals("83.00", pending(order).get("amount").getAsString());
        assertEquals("938000022", pending(order).get("quan_id").getAsString());
        assertEquals("2", Server.get().state().find("quans", "938000022").get("status").getAsString());

        // again, with 微信支付: no WeChat app takes the request
        final PopActivity detail2 = Screens.open(UnPayOrderDetailFragment.newInstance(null, order.get("id").getAsString()));
        Server.until(() -> texts(detail2).contains(order.get("orderid").getAsString()));
        tap(detail2.findViewById(R.id.ll_pay_order));
        final PopActivity pay2 = payScreen(detail2);
        ListView methods = (ListView) pay2.findViewById(R.id.lv_pay);
        // The second row of lv_pay is 微信支付; choosing it changes the button's method name but not
        // its amount.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        assertEquals("微信支付：88.00元", payButton(pay2));
        tap(pay2.findViewById(R.id.tv_pay));
        Server.until(pay2::isFinishing);
        assertTrue(shown(Screens.next(pay2)) instanceof PayFailedFragment);
        assertEquals("0", order.get("status").getAsString());
        // The order stays at status "0", and the latest pending record now holds "4" as its
        // method.
        assertEquals("4", pending(order).get("pays").getAsString());
    }
}
