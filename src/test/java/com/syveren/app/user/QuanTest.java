/*
 * Robolectric tests of the coupon list, a QuanTotalFragment holding three tabs that each show a
 * QuanFragment list. It is tested once as the account tab opens it, for browsing, and once as
 * checkout opens it, for picking. Coupons are written straight into the Server's "quans" rows:
 * each user gets one new, one used and one expired coupon, so every tab should list exactly one
 * row. page selects a tab and waits for that row, and tapRow taps it.
 */
package com.syveren.app.user;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.quan.QuanFragment;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.fragment.usernew.UserNewInviteCodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.user;
import static com.syveren.app.user.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons (red packets) by tab, and picking one for a payment. */
@RunWith(AppRunner.class)
public class QuanTest {
    @Before
    public void setUp() {
        // Makes sure the shared Server is in place before users or coupons are added.
        Server.get();
    }

    /** Gives the user a coupon in the stand-in: status 2 is new, 3 used; an end in the past expires it. */
    static void quan(UserTable u, String id, String title, String status, String etime) {
        // Every coupon costs 10.00 off a 100.00 minimum, which the list renders as
        // "满100.00减10.00".
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("uid", u.id);
        q.addProperty("title", title);
        q.addProperty("price", "10.00");
        q.addProperty("man_price", "100.00");
        q.addProperty("stime", "2020-01-01 00:00:00");
        q.addProperty("etime", etime);
        q.addProperty("status", status);
        q.addProperty("add_time", "2020-01-01 00:00:00");
        // Rows are added while holding the state's lock, the same lock UserScreens.user takes when
        // it edits a user row.
        synchronized (Server.get().state()) {
            Server.get().state().rows("quans").add(q);
        }
    }

    /**
     * The ids are the prefix followed by 1, 2 and 3, so they differ between tests; for example,
     * prefix "93916160302" makes the new coupon "939161603021".
     */
    static UserTable withCoupons(String tele, String prefix) {
        UserTable u = user(tele);
        quan(u, prefix + "1", "新人红包", "2", "2099-01-01 00:00:00");
        quan(u, prefix + "2", "已用红包", "3", "2099-01-01 00:00:00");
        // Status "2" marks the coupon as new, but its end time has passed, so it belongs on the
        // expired tab rather than the unused one.
        quan(u, prefix + "3", "过期红包", "2", "2021-01-01 00:00:00");
        return u;
    }

    /** The coupon list of tab i, once its reply is shown. */
    static ListView page(PopActivity quans, final int i, final String title) throws Exception {
        final QuanTotalFragment total = (QuanTotalFragment) shown(quans);
        // The tab bar fills in asynchronously; selecting a tab before there are three could find
        // no tab at index i.
        Server.until(() -> ((TabLayout) quans.findViewById(R.id.tab_product)).getTabCount() == 3);
        ((TabLayout) quans.findViewById(R.id.tab_product)).getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        // The child fragments are in the same order as the tabs, so index i is the list for tab i.
        Fragment f = total.getChildFragmentManager().getFragments().get(i);
        assertTrue(f instanceof QuanFragment);
        final ListView lv = (ListView) f.getView().findViewById(R.id.lvQuan);
        // Waiting for exactly one row that contains the title checks that the tab shows only its
        // own coupon and that the reply has been drawn.
        Server.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1
                && Screens.texts(lv.getAdapter().getView(0, null, lv)).contains(title));
        return lv;
    }

    static void tapRow(ListView lv) {
        // Simulates a tap on row 0 with position 0 and id 0, using a freshly inflated view of that
        // row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    }

    @Test
    public void couponsByTab() throws Exception {
        withCoupons("13916160301", "93916160301");
        // rl_my_quan on the account tab opens the coupon list in browsing mode.
        PopActivity quans = tap(userTab().getActivity(), R.id.rl_my_quan);
        assertEquals("我的红包", text(quans, R.id.top_menu_text_title));
        ListView lv = page(quans, 0, "新人红包");
        TabLayout tabs = (TabLayout) quans.findViewById(R.id.tab_product);
        assertEquals("未使用|已使用|已过期", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|"
                + tabs.getTabAt(2).getText());
        String shown = Screens.texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(shown, shown.contains("未使用") && shown.contains("满100.00减10.00"));
        // browsing: a tap picks nothing
        tapRow(lv);
        // In browsing mode, tapping a coupon leaves the screen open.
        assertFalse(quans.isFinishing());

        assertTrue(Screens.texts(page(quans, 1, "已用红包").getAdapter().getView(0, null, lv)).contains("已使用"));
        ListView expired = page(quans, 2, "过期红包");
        assertTrue(Screens.texts(expired.getAdapter().getView(0, null, expired)).contains("已过期"));

        // the page's invite link opens my invite code
        Fragment first = ((QuanTotalFragment) shown(quans)).getChildFragmentManager().getFragments().get(0);
        // The invite link lives in the first tab's fragment and opens the invite code screen in a
        // new PopActivity.
        first.getView().findViewById(R.id.llInvite).performClick();
        assertTrue(shown(Screens.next(quans)) instanceof UserNewInviteCodeFragment);
    }

    @Test
    public void pickACouponForAPayment() throws Exception {
        withCoupons("13916160302", "93916160302");
        // as the checkout screen opens it: pick mode "1"
        PopActivity quans = Screens.open(QuanTotalFragment.newInstance("1", null));
        ListView used = page(quans, 1, "已用红包");
        tapRow(used);
        // A used coupon is not picked, so the screen stays open.
        assertFalse(quans.isFinishing());
        ListView fresh = page(quans, 0, "新人红包");
        tapRow(fresh);
        assertTrue(quans.isFinishing());
        // Picking the new coupon finishes the screen with result code 1111, its price under
        // "quanPrice" and its id under "quan_id", "93916160302" plus "1".
        assertEquals(1111, shadowOf(quans).getResultCode());
        assertEquals("10.00", shadowOf(quans).getResultIntent().getStringExtra("quanPrice"));
        assertEquals("939161603021", shadowOf(quans).getResultIntent().getStringExtra("quan_id"));
    }
}
