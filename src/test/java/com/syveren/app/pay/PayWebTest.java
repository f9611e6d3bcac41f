package com.syveren.app.pay;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.agent.AgentFragment;
import com.syveren.app.fragment.money.PayWebFailedFragment;
import com.syveren.app.fragment.money.PayWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import static com.syveren.app.pay.PayScreens.order;
import static com.syveren.app.pay.PayScreens.pending;
import static com.syveren.app.pay.PayScreens.shown;
import static com.syveren.app.pay.PayScreens.tap;
import static com.syveren.app.pay.PayScreens.texts;
import static com.syveren.app.pay.PayScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay an order that the agent web page starts (app:// "APPOrderPage" → PayWebFragment). */
@RunWith(AppRunner.class)
public class PayWebTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** The page asks the app for its pay screen, as its script does: a link to app://<base64 of the call>. */
    static PopActivity pageStartsPayment(PopActivity agent, String orderId) throws Exception {
        // The shadow returns the WebViewClient the fragment installed, so the link goes through
        // the app's own URL handling.
        WebView page = (WebView) agent.findViewById(R.id.webviewVIP);
        // The id goes into the JSON unescaped, so it must hold no quote or backslash.
        String call = "{\"method\":\"APPOrderPage\",\"params\":{\"order_id\":\"" + orderId + "\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "app://" + Base64.encodeToString(call.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The pay screen must be started for a result, with any request code but -1, so the agent
        // screen hears back when it closes. Peeking leaves the intent in the queue.
        ShadowActivity.IntentForResult forResult = shadowOf(agent).peekNextStartedActivityForResult();
        assertTrue(forResult.requestCode != -1);
        final PopActivity pay = Screens.next(agent);
        assertTrue(shown(pay) instanceof PayWebFragment);
        // Waits for the pay-method list to fill, so callers can pick a row or tap pay right away.
        Server.until(() -> ((ListView) pay.findViewById(R.id.lv_pay)).getCount() > 0);
        return pay;
    }

    /**
     * The test reads this title's change from VIP购买 to VIP中心 to tell that the tab reloaded for a
     * member.
     */
    static String title(PopActivity agent) {
        return ((TextView) agent.findViewById(R.id.top_menu_text_title)).getText().toString();
    }

    @Test
    public void theWebPageStartsThePaymentAndAlipayOrWeChatLeaveTheOrderUnpaid() throws Exception {
        // The 200.00 balance is checked at the end to show that this pay screen uses none of it.
        UserTable user = user("13938000031", "200.00", true);
        JsonObject order = order(user, "1005", "2009");
        final PopActivity agent = Screens.open(AgentFragment.newInstance(null, null));
        // The title must settle before the page's client is used.
        Server.until(() -> "VIP购买".equals(title(agent)));

        final PopActivity pay = pageStartsPayment(agent, order.get("id").getAsString());
        assertTrue(texts(pay).contains("88.00元"));
        // The pay button's label joins the selected method, which is the first row by default,
        // with the amount.
        assertEquals("支付宝：88.00元", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        // meanwhile the user became a member: the agent tab shows it once it reloads
        synchronized (Server.get().state()) {
            Server.get().state().userByTele("13938000031").addProperty("level_id", "1");
        }
        tap(pay.findViewById(R.id.tv_pay));
        // The pay screen closes itself after the attempt, and the failure screen is started from
        // it.
        Server.until(pay::isFinishing);
        PopActivity failed = Screens.next(pay);
        assertTrue(shown(failed) instanceof PayWebFailedFragment);
        assertTrue(texts(failed).contains("支付失败"));
        // This failure screen offers no 查看订单 link.
        assertFalse(texts(failed).contains("查看订单"));
        // FinishEvent → RefreshWebEvent: the agent tab reloads
        Server.until(() -> "VIP中心".equals(title(agent)));
        // Status 0 means the order is still unpaid.
        assertEquals("0", order.get("status").getAsString());
        // the page's pay screen sends no coins, whatever the balance
        assertEquals("88.00", pending(order).get("amount").getAsString());
        assertEquals("0.00", pending(order).get("coins").getAsString());
        assertEquals("200.00", Server.get().state().userByTele("13938000031").get("coins").getAsString());

        // again, with 微信支付: no WeChat app takes the request
        final PopActivity pay2 = pageStartsPayment(agent, order.get("id").getAsString());
        ListView methods = (ListView) pay2.findViewById(R.id.lv_pay);
        // Row 1 is the second method. The first test's pay used the default, row 0.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        tap(pay2.findViewById(R.id.tv_pay));
        Server.until(pay2::isFinishing);
        assertTrue(shown(Screens.next(pay2)) instanceof PayWebFailedFragment);
        assertEquals("0", order.get("status").getAsString());
        // The pending request now records pays 4, so the second attempt used the method picked at
        // row 1.
        assertEquals("4", pending(order).get("pays").getAsString());
    }
}
