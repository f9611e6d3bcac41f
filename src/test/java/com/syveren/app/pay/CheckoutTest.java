/*
 * Drives the cart checkout screen end to end in Robolectric against the in-process Server. Each
 * test creates a user through PayScreens (coins, address, coupon, cart row) and opens
 * CartCalculateFragment through checkout(). It then works the screen's controls (coupon pick, coin
 * dialog, pay method, address, remark) and taps submit. Finally it checks the result screen that
 * follows and the rows Server.get().state() holds. Each test builds its user under its own phone
 * number and coupon id, so the orders(), find() and userByTele() lookups only see that test's
 * rows.
 */
package com.syveren.app.pay;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.app.fragment.cart.CartCalculateFragment;
import com.syveren.app.fragment.money.PayFailedFragment;
import com.syveren.app.fragment.money.PaySuccessFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.pay.PayScreens.cart;
import static com.syveren.app.pay.PayScreens.orders;
import static com.syveren.app.pay.PayScreens.quan;
import static com.syveren.app.pay.PayScreens.shown;
import static com.syveren.app.pay.PayScreens.tap;
import static com.syveren.app.pay.PayScreens.texts;
import static com.syveren.app.pay.PayScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check out from the cart (CartCalculateFragment): detail, address, remark, coupon, coins, order add, then pay. */
@RunWith(AppRunner.class)
public class CheckoutTest {
    @Before
    public void setUp() {
        // Gets the shared Server instance before the test body runs, so the helpers and screens
        // find it in place.
        Server.get();
    }

    /** Opens the checkout screen for these cart rows, as the cart's 结算 does, and waits for the detail. */
    static PopActivity checkout(String... cartIds) throws Exception {
        // The second argument is the cart ids as a JSON array, e.g. ["c1"] for one row; the first
        // is passed as null.
        final PopActivity pop = Screens.open(CartCalculateFragment.newInstance(null, new com.google.gson.Gson().toJson(cartIds)));
        // The pay-method list only has rows once the order detail has been loaded, so a non-empty
        // lv_pay marks the screen as ready for texts() and taps.
        Server.until(() -> ((ListView) pop.findViewById(R.id.lv_pay)).getCount() > 0);
        return pop;
    }

    @Test
    public void coinsAndACouponPayTheWholeOrderAndTheSuccessScreenOpens() throws Exception {
        // A balance of 500.00 is more than this order's sum, so the default coin use can cover all
        // of it.
        UserTable user = user("13938000011", "500.00", true);
        quan(user, "938000011", "10.00", "100.00");
        String cartId = cart(user, "1002", "2003", 1);
        final PopActivity pop = checkout(cartId);
        String shown = texts(pop);
        assertTrue(shown, shown.contains("王五：13938000011\n江苏省南京市玄武区中山路1号"));
        assertTrue(shown, shown.contains("清透防晒乳\n规格:30ml\n￥92.00"));
        // The coin use shown by default is the whole sum (100.00 of the 500.00 balance), which
        // leaves 合计 at 0.00 before any coupon.
        assertTrue(shown, shown.contains("余额：\n￥500.00\n使用：\n￥100.00"));
        assertTrue(shown, shown.contains("合计：\n￥0.00\n提交订单"));
        // a coupon on top: coins are given back as far as the coupon covers
        PayScreens.pickCoupon(pop);
        shown = texts(pop);
        assertTrue(shown, shown.contains("红包\n-￥10.00"));
        // With the 10.00 coupon the sum needing coins drops from 100.00 to 90.00, so coin use is
        // lowered to match and the total stays 0.00.
        assertTrue(shown, shown.contains("使用：\n￥90.00"));
        assertTrue(shown, shown.contains("合计：\n￥0.00\n提交订单"));

        // rl_account is the submit row: it adds the order and then pays it, finishing this screen
        // once the payment has an answer.
        tap(pop.findViewById(R.id.rl_account));
        Server.until(pop::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Screens.next returns the screen the finishing checkout started, which is the success
        // screen here.
        PopActivity success = Screens.next(pop);
        assertTrue(shown(success) instanceof PaySuccessFragment);
        assertTrue(texts(success).contains("支付成功\n支付方式：\n余额支付\n支付金额：\n0.00元\n查看订单"));

        JsonObject order = orders(user).get(0);
        assertEquals("1", order.get("status").getAsString());
        // The order records the 90.00 in coins and the 10.00 coupon. The balance falls to 500.00 −
        // 90.00 = 410.00, the coupon's status moves from the "2" quan() gave it to "3", and the
        // cart row is marked ordered.
        assertEquals("90.00", order.get("coins").getAsString());
        assertEquals("10.00", order.get("quan_price").getAsString());
        assertEquals("3", Server.get().state().find("quans", "938000011").get("status").getAsString());
        assertEquals("410.00", Server.get().state().userByTele("13938000011").get("coins").getAsString());
        assertEquals("ordered", Server.get().state().find("carts", cartId).get("state").getAsString());
    }

    @Test
    public void aCouponAboveTheTotalGivesBackAllCoinsAndNoMore() throws Exception {
        UserTable user = user("13938000019", "500.00", true);
        // A 150.00 coupon with no minimum is larger than the 100.00 sum.
        quan(user, "938000019", "150.00", "0.00");
        final PopActivity pop = checkout(cart(user, "1002", "2003", 1));
        PayScreens.pickCoupon(pop);
        String shown = texts(pop);
        // Coin use is clamped at zero rather than going negative, and both figures are shown
        // unformatted as ￥0, not ￥0.00.
        assertTrue(shown, shown.contains("使用：\n￥0\n") && shown.contains("合计：\n￥0\n"));
    }

    @Test
    public void couponAndCoinsLowerTheSumAndAlipayLeavesTheOrderUnpaid() throws Exception {
        UserTable user = user("13938000012", "30.00", true);
        quan(user, "938000012", "10.00", "100.00");
        final PopActivity pop = checkout(cart(user, "1002", "2003", 1));
        assertTrue(texts(pop).contains("1\n个可用"));
        // The 30.00 balance is below the 100.00 sum, so all of it is used by default and 合计 shows
        // 100.00 − 30.00 = 70.00.
        assertTrue(texts(pop).contains("使用：\n￥30.00"));
        assertTrue(texts(pop).contains("合计：\n￥70.00"));

        // the coupon: 红包 opens QuanTotalFragment in pick mode, for result 1111
        PayScreens.pickCoupon(pop);
        assertTrue(texts(pop).contains("红包\n-￥10.00"));
        // The coupon takes 10.00 off while the 30.00 in coins stays: 100.00 − 10.00 − 30.00 =
        // 60.00.
        assertTrue(texts(pop).contains("合计：\n￥60.00"));

        // the coins: 20 of the 30
        tap(pop.findViewById(R.id.ll_user_coin));
        Dialog coins = ShadowDialog.getLatestDialog();
        ((EditText) coins.findViewById(R.id.et_remark_info)).setText("20");
        // ll_yes accepts the amount typed in et_remark_info; a value within the balance closes the
        // dialog.
        tap(coins.findViewById(R.id.ll_yes));
        assertFalse(coins.isShowing());
        // The chosen amount is shown as typed, ￥20 without decimals, and the total becomes 100.00
        // − 10.00 − 20.00 = 70.00.
        assertTrue(texts(pop).contains("使用：\n￥20\n"));
        assertTrue(texts(pop).contains("合计：\n￥70.00"));

        // 支付宝 (the first method) is picked; the Alipay stand-in answers unpaid
        tap(pop.findViewById(R.id.rl_account));
        Server.until(pop::isFinishing);
        PopActivity failed = Screens.next(pop);
        assertTrue(shown(failed) instanceof PayFailedFragment);
        assertTrue(texts(failed).contains("支付失败"));

        JsonObject order = orders(user).get(0);
        // While the gateway payment is open, the order row records no coins, the balance stays
        // 30.00 and the coupon keeps status "2". The amount, the coins and the coupon are held on
        // the pending_pays record instead.
        assertEquals("0", order.get("status").getAsString());
        assertEquals("0", order.get("coins").getAsString());
        assertEquals("30.00", Server.get().state().userByTele("13938000012").get("coins").getAsString());
        assertEquals("2", Server.get().state().find("quans", "938000012").get("status").getAsString());
        JsonObject pending = PayScreens.pending(order);
        assertEquals("70.00", pending.get("amount").getAsString());
        assertEquals("20.00", pending.get("coins").getAsString());
        assertEquals("938000012", pending.get("quan_id").getAsString());
    }

    @Test
    public void weChatFindsNoWeChatAppAndThePaymentIsReportedNotMade() throws Exception {
        // A zero balance leaves the whole sum to the chosen gateway.
        UserTable user = user("13938000013", "0.00", true);
        final PopActivity pop = checkout(cart(user, "1002", "2003", 1));
        ListView methods = (ListView) pop.findViewById(R.id.lv_pay);
        // Picks the second row of lv_pay (微信支付) by position.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        // The main looper has to run so the adapter redraws and the selected row's iv_selected
        // becomes visible.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(methods.getChildAt(1)).contains("微信支付"));
        assertEquals(android.view.View.VISIBLE, methods.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());

        tap(pop.findViewById(R.id.rl_account));
        Server.until(pop::isFinishing);
        PopActivity failed = Screens.next(pop);
        assertTrue(shown(failed) instanceof PayFailedFragment);
        JsonObject order = orders(user).get(0);
        assertEquals("0", order.get("status").getAsString());
        // The pending record stores "4" for the method picked here, where the Alipay test above
        // leaves its own value.
        assertEquals("4", PayScreens.pending(order).get("pays").getAsString());
    }

    @Test
    public void anAddressIsNeededTheRemarkIsSavedAndCoinsStayWithinTheBalance() throws Exception {
        // The user is made without an address, so the address header shows 请添加收货地址.
        UserTable user = user("13938000014", "50.00", false);
        String cartId = cart(user, "1002", "2003", 1);
        final PopActivity pop = checkout(cartId);
        assertTrue(texts(pop).contains("请添加收货地址"));
        // Submitting without an address stops at a toast and adds no order at all.
        tap(pop.findViewById(R.id.rl_account));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(user).isEmpty());

        // an address is added, then picked through 收货地址 (AddressListFragment in pick mode "1")
        PayScreens.address(user, "赵六");
        tap(pop.findViewById(R.id.rl_edit));
        final PopActivity addresses = Screens.next(pop);
        assertTrue(shown(addresses) instanceof AddressListFragment);
        Server.until(() -> Screens.texts(addresses.getWindow().getDecorView()).contains("赵六"));
        ListView rows = (ListView) addresses.findViewById(R.id.lv_address);
        // In pick mode a row click finishes the address list right away.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(addresses.isFinishing());
        // Running the looper delivers the pick back to the checkout screen, which then shows the
        // new name.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(pop).contains("赵六：13938000014"));

        // the item's remark, through UpdateBeizuDialog
        tap(pop.findViewById(R.id.ll_beizhu));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark_info)).setText("周末送达");
        tap(remark.findViewById(R.id.tv_confirm));
        // The remark is saved by a server call, so the test waits for its success toast before
        // reading the cart row.
        Server.until(() -> "修改备注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("周末送达", Server.get().state().find("carts", cartId).get("remark").getAsString());

        // coins above the balance are refused
        tap(pop.findViewById(R.id.ll_user_coin));
        Dialog coins = ShadowDialog.getLatestDialog();
        ((EditText) coins.findViewById(R.id.et_remark_info)).setText("60");
        // 60 is above the 50.00 balance: the dialog refuses it with a toast and stays open.
        // iv_close then dismisses it without changing the coin use.
        tap(coins.findViewById(R.id.ll_yes));
        assertEquals("输入金额超过余额", ShadowToast.getTextOfLatestToast());
        assertTrue(coins.isShowing());
        tap(coins.findViewById(R.id.iv_close));

        tap(pop.findViewById(R.id.rl_account));
        Server.until(pop::isFinishing);
        JsonObject order = orders(user).get(0);
        assertEquals("赵六", order.get("addr_name").getAsString());
        assertEquals("周末送达", order.getAsJsonArray("items").get(0).getAsJsonObject().get("remark").getAsString());
        assertEquals("0", order.get("status").getAsString());
        // The default coin use of the whole 50.00 balance still applies, because the refused 60
        // was never accepted. The other 50.00 of the 100.00 sum goes to the gateway, so the order
        // stays at status "0".
        assertEquals("50.00", PayScreens.pending(order).get("coins").getAsString());
    }
}
