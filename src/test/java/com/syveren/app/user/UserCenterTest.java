/*
 * Robolectric tests of the account dashboard (UserFragment), its web-page tiles, the balance and
 * commission screen, and the message lists. Data is first prepared through the Server's API with
 * UserScreens.call, which asserts a status of 1. The screens are then opened and compared with the
 * Server's own replies or rows. order() places one order by calling the cart, address and order
 * endpoints in that sequence, since each step needs an id from the one before.
 */
package com.syveren.app.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.app.fragment.message.MessageKefuFragment;
import com.syveren.app.fragment.message.MessageListFragment;
import com.syveren.app.fragment.money.RestMoneyFragment;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.syveren.app.user.UserScreens.click;
import static com.syveren.app.user.UserScreens.call;
import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.texts;
import static com.syveren.app.user.UserScreens.user;
import static com.syveren.app.user.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account dashboard, its web pages, balance and commission, messages, customer service. */
@RunWith(AppRunner.class)
public class UserCenterTest {
    @Before
    public void setUp() {
        // Makes sure the shared Server is in place before users and orders are created.
        Server.get();
    }

    /** Orders one item through the stand-in (cart, address, order) and returns the new order's id. */
    static String order(UserTable user) {
        // Puts one unit of item 1005, SKU 2010, in the user's cart.
        call("/cart/add", user.token, "{\"items\":[{\"item_id\":\"1005\",\"sku_id\":\"2010\",\"nums\":\"1\"}]}");
        // The reply's data.id is the new address, which the order below needs.
        JsonObject addr = call("/user_address/add", user.token, "{\"data\":{\"name\":\"测试\",\"tele\":\"13916160099\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文一路1号\"}}");
        String cartId = null, orderId = null;
        // Picks the user's cart row in the "active" state; if there are several, the last one in
        // row order wins, and cartId stays null if none is found.
        for (JsonObject c : Server.get().state().rows("carts")) {
            if (c.get("uid").getAsString().equals(user.id) && c.get("state").getAsString().equals("active")) {
                cartId = c.get("id").getAsString();
            }
        }
        // Creates the order from that cart and address.
        call("/order/add", user.token, "{\"cart_id_list\":[\"" + cartId + "\"],\"user_address_id\":\""
                + addr.getAsJsonObject("data").get("id").getAsString() + "\"}");
        // Returns the id of the user's last order row in row order, or null if the user has none.
        for (JsonObject o : Server.get().state().rows("orders")) {
            if (o.get("uid").getAsString().equals(user.id)) {
                orderId = o.get("id").getAsString();
            }
        }
        return orderId;
    }

    @Test
    public void dashboardShowsTheUserAndItsCounters() throws Exception {
        UserTable u = user("13916160001", "coins", "500.00");
        // The first order is paid with the 500.00 coins, the second stays unpaid and the third is
        // closed, so the unpaid, unsent and cancelled counters should each read "1".
        call("/order/pay", u.token, "{\"id\":\"" + order(u) + "\",\"coins\":\"500.00\"}");
        order(u);
        call("/order/orderClose", u.token, "{\"id\":\"" + order(u) + "\",\"reason\":\"我不想买了\"}");
        // The ucenter reply supplies the amounts that the dashboard must show unchanged.
        JsonObject ucenter = call("/user/ucenter", u.token, "{}").getAsJsonObject("data");

        // The dashboard is reached through the main activity's fifth tab, then awaited until
        // ll_login is visible.
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        click(main, R.id.tab_five);
        ShadowLooper.idleMainLooper();
        final UserFragment tab = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Server.until(() -> tab.getView().findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        View v = tab.getView();
        String shown = Screens.texts(v);
        // The header lines are the default name, the level "普通会员", "会员ID：" followed by the user
        // id, and "未认证".
        assertTrue(shown, shown.contains("用户0001\n普通会员\n会员ID：" + u.id + "\n未认证"));
        assertEquals("1", text(main, R.id.tv_unpay_nums));
        assertEquals("1", text(main, R.id.tv_unSend_nums));
        assertEquals("1", text(main, R.id.tv_cancel_nums));
        // No order has been shipped, so the badge of shipped orders is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_send_circle).getVisibility());
        // One paid order gives a sales count of "1件".
        assertEquals("1件", text(main, R.id.tv_sale_nums));
        assertEquals("￥" + ucenter.get("total_pay_order_amount").getAsString(), text(main, R.id.tv_sale_money));
        assertEquals("￥" + ucenter.get("total_pay_order_sprice").getAsString(), text(main, R.id.tv_daigou_money));
        // The balance comes from the user row's coins after the payment.
        assertEquals("￥" + UserScreens.row("13916160001").get("coins").getAsString(), text(main, R.id.tv_restmoney));
        // level 0: no invite-code, attention or red-package tiles; the second attention tile instead
        assertEquals(View.GONE, v.findViewById(R.id.ll_invite_code).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.llRedPackage).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_attention_second).getVisibility());
    }

    @Test
    public void memberAndLoggedOutDashboards() throws Exception {
        // level_id 2 with is_auth 1 makes the user "黄金会员" and "已认证", which shows the invite code
        // and red package tiles.
        user("13916160002", "level_id", "2", "is_auth", "1");
        UserFragment tab = userTab();
        View v = tab.getView();
        String shown = Screens.texts(v);
        assertTrue(shown, shown.contains("黄金会员") && shown.contains("已认证") && shown.contains("0个"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_invite_code).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.llRedPackage).getVisibility());
        // This user has no orders, so the unpaid badge is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_unpay_circle).getVisibility());

        // logged out: the placeholder, a gated tile leads to the pre-login screen, the coupons tile opens as is
        UserController.getInstance().signout();
        UserFragment out = new UserFragment();
        PopActivity pop = Screens.open(out);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_un_login).getVisibility());
        assertTrue(texts(pop).contains("登录/注册"));
        assertEquals("0件", text(pop, R.id.tv_sale_nums));
        // Gated tiles open the pre-login screen, while the coupons tile opens QuanTotalFragment
        // without signing in.
        assertTrue(shown(tap(pop, R.id.ll_sale)) instanceof UserPreLoginFragment);
        assertTrue(shown(tap(pop, R.id.iv_setting)) instanceof UserPreLoginFragment);
        assertTrue(shown(tap(pop, R.id.rl_my_quan)) instanceof QuanTotalFragment);
    }

    @Test
    public void theAccountWebPagesOpenWithTheirTitles() throws Exception {
        user("13916160003");
        UserFragment tab = userTab();
        PopActivity host = (PopActivity) tab.getActivity();
        // The three arrays run in parallel: tile i must open a web page titled titles[i] whose URL
        // contains pages[i], and the last three tiles share one page.
        int[] tiles = {R.id.ll_sale, R.id.ll_about, R.id.rl_sales_total, R.id.ll_identify, R.id.ll_duizhang, R.id.rl_level,
                R.id.rl_bottom, R.id.rl_middile};
        String[] titles = {"售后单", "常见问题", "销售统计", "会员认证", "对账单", "会员级别说明", "会员级别说明", "会员级别说明"};
        String[] pages = {"h5/user/refund_lists", "h5/help/index", "h5/user/sales_statistics", "h5/user/realname_auth",
                "h5/user/order_item_lists", "article_page?type=level_abst", "article_page?type=level_abst",
                "article_page?type=level_abst"};
        for (int i = 0; i < tiles.length; i++) {
            PopActivity page = tap(host, tiles[i]);
            assertTrue(shown(page) instanceof WebViewFragment);
            assertEquals(titles[i], text(page, R.id.top_menu_text_title));
            // The URL is read from the WebView shadow's last loaded URL, so it only has to contain
            // the page path.
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.contains(pages[i]));
        }
    }

    @Test
    public void balanceAndCommission() throws Exception {
        // an inviter whose invitee bought and paid: the commission waits until the order is received
        UserTable inviter = user("13916160004", "coins", "12.50");
        UserTable invitee = user("13916160005", "coins", "500.00");
        // The invitee is bound to the inviter through the invite code held in the inviter's row.
        call("/user/update_invite_user", invitee.token, "{\"invite_code\":\"" + UserScreens.row("13916160004")
                .get("invite_code").getAsString() + "\"}");
        call("/order/pay", invitee.token, "{\"id\":\"" + order(invitee) + "\",\"coins\":\"500.00\"}");
        // The invitee was signed in last, so the inviter is signed in again before the API call
        // and the screens are opened as that user.
        Server.signIn("13916160004");
        JsonObject comm = call("/order_comm/index", inviter.token, "{}").getAsJsonObject("data");
        // The invitee's paid order creates a pending commission, so wait_comm must differ from
        // "0.00".
        assertTrue(comm.toString(), !comm.get("wait_comm").getAsString().equals("0.00"));

        UserFragment tab = userTab();
        PopActivity money = tap(tab.getActivity(), R.id.rl_my_money);
        assertTrue(shown(money) instanceof RestMoneyFragment);
        // The balance screen loads asynchronously; waiting for the pending amount to match the
        // API's wait_comm confirms that the reply has been drawn.
        Server.until(() -> text(money, R.id.tv_wait_money).equals("￥" + comm.get("wait_comm").getAsString()));
        assertEquals("我的余额", text(money, R.id.pop_title));
        assertEquals("￥12.50", text(money, R.id.tv_score));
        // The coins show as "￥12.50", and the total shows "￥0.00" because no commission has been
        // paid out yet.
        assertEquals("￥0.00", text(money, R.id.tv_total_money));
        // its two links are web pages
        PopActivity record = tap(money, R.id.rl_rest_money);
        assertEquals("余额记录", text(record, R.id.top_menu_text_title));
        PopActivity cash = tap(money, R.id.ll_apply_cash);
        assertEquals("申请提现", text(cash, R.id.top_menu_text_title));
        assertTrue(shadowOf((WebView) cash.findViewById(R.id.webview)).getLastLoadedUrl().contains("h5/user/apply_coin"));
    }

    @Test
    public void systemMessagesAndCustomerService() throws Exception {
        UserTable u = user("13916160006");
        UserFragment tab = userTab();
        PopActivity messages = tap(tab.getActivity(), R.id.iv_message);
        assertTrue(shown(messages) instanceof MessageListFragment);
        final ListView list = (ListView) messages.findViewById(R.id.collect_list);
        // Waits until the list has rows before counting them.
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("系统通知", text(messages, R.id.pop_title));
        // only the message to everyone: the seed user's own message stays his
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String shown = Screens.texts(row);
        assertTrue(shown, shown.contains("系统公告"));

        // a page of messages longer than the screen scrolls to its last one, here and in the 消息 screen
        for (int i = 0; i < 12; i++) {
            // Twelve copies of the first message row, each with its own id "7" plus the user id
            // plus i, are addressed to this user so that the list is longer than the screen.
            JsonObject m = Server.get().state().rows("messages").get(0).deepCopy();
            m.addProperty("id", "7" + u.id + i);
            m.addProperty("to_uid", u.id);
            Server.get().state().rows("messages").add(m);
        }
        PopActivity more = tap(tab.getActivity(), R.id.iv_message);
        final ListView page = (ListView) more.findViewById(R.id.collect_list);
        // The list shows 10 rows even though more messages exist, then scrolls so that its last
        // row is visible.
        Server.until(() -> page.getAdapter() != null && page.getAdapter().getCount() == 10);
        assertTrue(Screens.lastRowShows(page));
        PopActivity kefu = Screens.open(MessageKefuFragment.newInstance(null, null));
        final ListView kefuList = (ListView) kefu.findViewById(R.id.collect_list);
        // The customer service screen lists more than 10 messages and also ends on its last row.
        Server.until(() -> kefuList.getAdapter() != null && kefuList.getAdapter().getCount() > 10);
        assertTrue(Screens.lastRowShows(kefuList));

        // the chat service's stand-in is unavailable: the tile opens nothing
        tab.getView().findViewById(R.id.ll_contact).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping ll_contact starts no activity.
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }
}
