/*
 * Tests the main screen's bottom tab bar, the tab bars on sub-screens that send the user back to a
 * main tab, a customer-service notification intent, and exiting on a second back press. Every
 * activity a test starts goes into started and is destroyed after the test. The public settings
 * are cached in SharedPrefsUtil before the main screen starts, because whether agent_url is
 * present decides if the middle tab shows. A tab counts as selected when its label has the colour
 * tab one's label had at start-up on the home tab.
 */
package com.syveren.app.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.agent.AgentFragment;
import com.syveren.app.fragment.attention.AttentionFragment;
import com.syveren.app.fragment.cart.CartFragment;
import com.syveren.app.fragment.discover.DiscoverTotalFragment;
import com.syveren.app.fragment.home.HomeMettingPlaceFragment;
import com.syveren.app.fragment.home.HomeTotalFragment;
import com.syveren.app.fragment.search.HomeSearchFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bottom tabs, customer-service notification, double back press (BTCMainActivity). */
@RunWith(AppRunner.class)
public class MainScreenTest {
    /**
     * Holds every controller a test creates, including sub-screens started through startNext, so
     * tearDown can reach them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Called for its side effect before each test; the return value is discarded.
        Server.get();
        // Storage was allowed earlier, so BTCMainActivity's permission request answers at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Destroyed so their EventBus subscriptions do not outlive the test.
        for (ActivityController<?> c : started) {
            // Lifecycle order matters: pause, then stop, then destroy, as Android would.
            c.pause().stop().destroy();
        }
    }

    /** Caches the public settings as AdActivity does, optionally without agent_url. */
    static void cacheSettings(boolean withAgentUrl) throws Exception {
        // Round-trips the Gson tree through its JSON text to get an org.json object, which
        // PublicSettingsResponse takes.
        JSONObject settings = new JSONObject(Server.get().call("/public/settings", null, "{}").toString());
        if (!withAgentUrl) {
            // Only data.agent_url is removed. The rest of the settings stay as the server returned
            // them.
            settings.getJSONObject("data").remove("agent_url");
        }
        // Stores the Gson form of the response, the same string the main screen reads back when it
        // builds its tabs.
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication())
                .setPublicSetting(new Gson().toJson(new PublicSettingsResponse(settings)));
    }

    private BTCMainActivity startMain(Intent intent) {
        // setup drives create, start, resume and visible, so the first fragment is already
        // attached when this returns.
        ActivityController<BTCMainActivity> c = Robolectric.buildActivity(BTCMainActivity.class, intent).setup();
        started.add(c);
        // Drains work the activity posted during start-up, such as the permission answer and tab
        // setup.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    static Fragment shown(BTCMainActivity main) {
        // The visible tab is whichever fragment currently sits in fragment_container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets the tab's debouncing click listener re-enable itself.
        ShadowLooper.idleMainLooper();
    }

    private static int colorOf(Activity a, int textId) {
        // Colour is the only selected-state signal these tests compare.
        return ((TextView) a.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void signedInUserSwitchesEveryTabAndTheCartDotFollowsTheCart() throws Exception {
        Server.signIn("13911000001");
        cacheSettings(true);
        // An earlier add to the cart leaves the cached cart flag set.
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setShoppingCart("1");
        BTCMainActivity main = startMain(new Intent());
        assertTrue(shown(main) instanceof HomeTotalFragment);
        // The middle tab shows because cacheSettings(true) left agent_url in place.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_middle).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_msg).getVisibility());
        // The home tab is selected at start, so its label colour serves as the reference selected
        // colour.
        int selected = colorOf(main, R.id.tab_one_text);

        tap(main, R.id.tab_two);
        assertTrue(shown(main) instanceof AttentionFragment);
        assertEquals(selected, colorOf(main, R.id.tab_two_text));
        // Selecting tab two must also deselect tab one, not just colour the new tab.
        assertFalse(selected == colorOf(main, R.id.tab_one_text));
        tap(main, R.id.tab_three);
        assertTrue(shown(main) instanceof DiscoverTotalFragment);
        tap(main, R.id.tab_middle);
        assertTrue(shown(main) instanceof AgentFragment);
        assertEquals(selected, colorOf(main, R.id.tab_middle_text));
        tap(main, R.id.tab_five);
        assertTrue(shown(main) instanceof UserFragment);

        // The cart is empty on the stand-in: the cart screen says so and clears the red dot.
        tap(main, R.id.tab_four);
        final Fragment cart = shown(main);
        assertTrue(cart instanceof CartFragment);
        // The empty-cart text only appears after the cart request returns, so the test waits for
        // it before checking the dot and the flag.
        Server.until(() -> Screens.texts(cart.getView()).contains("购物车是空的"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_msg).getVisibility());
        assertNull(SharedPrefsUtil.getInstance(main).getShoppingCart());

        tap(main, R.id.tab_one);
        assertTrue(shown(main) instanceof HomeTotalFragment);
        assertEquals(selected, colorOf(main, R.id.tab_one_text));
        // When signed in, none of the taps above should have started another screen;
        // getNextStartedActivity returns null when none was queued.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signedOutTabsTwoAndFourOpenTheLoginAndTheAgentTabNeedsAgentUrl() throws Exception {
        // With no agent_url, the middle tab is hidden from the first frame.
        cacheSettings(false);
        BTCMainActivity main = startMain(new Intent());
        assertEquals(View.GONE, main.findViewById(R.id.tab_middle).getVisibility());
        // Read before any tap, while tab one is selected, so this is the unselected colour.
        int unselected = colorOf(main, R.id.tab_two_text);
        // Both gated tabs behave the same when signed out: the shown fragment stays home and a
        // login screen is started. Each pass consumes the started intent, so the next pass sees
        // only its own.
        for (int tab : new int[]{R.id.tab_two, R.id.tab_four}) {
            tap(main, tab);
            assertTrue(shown(main) instanceof HomeTotalFragment);
            PopActivity pop = Screens.next(main);
            assertTrue(pop.getSupportFragmentManager().getFragments().get(0) instanceof UserPreLoginFragment);
        }
        // After a refused switch, tab two's label keeps the unselected colour.
        assertEquals(unselected, colorOf(main, R.id.tab_two_text));
        // Tabs without the gate open signed out too.
        tap(main, R.id.tab_three);
        assertTrue(shown(main) instanceof DiscoverTotalFragment);

        // With agent_url in the settings the VIP tab shows; with no cached settings the layout keeps it hidden.
        cacheSettings(true);
        // The settings are read when the activity is created, so a fresh main screen is needed to
        // see each change.
        assertEquals(View.VISIBLE, startMain(new Intent()).findViewById(R.id.tab_middle).getVisibility());
        // Clearing the cached settings is a different case from settings without agent_url; both
        // must leave the tab hidden.
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setPublicSetting(null);
        assertEquals(View.GONE, startMain(new Intent()).findViewById(R.id.tab_middle).getVisibility());
    }

    /** Starts the PopActivity the given activity started last (kept to be destroyed after the test). */
    private PopActivity startNext(Activity from) {
        // This consumes the started intent, so callers that need it for receiveResult must peek at
        // it before calling here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PopActivity> c = Robolectric.buildActivity(PopActivity.class, intent).setup();
        started.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Hands the result the sub-screen finished with back to the main screen, as Android does. */
    private static void returnTo(BTCMainActivity main, Intent request, Activity sub) {
        // The sub-screen must already have finished itself; only its result code is passed on,
        // with null data.
        assertTrue(sub.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(sub).getResultCode(), null);
        // Runs the main screen's onActivityResult follow-up so the tab switch is visible to the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bottomTabsOfTheHomeSearchAndOfATopicSwitchTheMainTab() throws Exception {
        Server.signIn("13911000002");
        cacheSettings(true);
        final BTCMainActivity main = startMain(new Intent());
        tap(main, R.id.ll_home_search);
        // Peeked before startNext consumes it, because receiveResult needs the same intent to find
        // the request code.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PopActivity search = startNext(main);
        assertTrue(search.getSupportFragmentManager().getFragments().get(0) instanceof HomeSearchFragment);
        // Tapping a bottom tab inside the search screen finishes it and sets a result code that
        // tells the main screen which tab to show.
        tap(search, R.id.tab_five);
        returnTo(main, request, search);
        assertTrue(shown(main) instanceof UserFragment);
        // The user tab is now shown, so tabs one and two are both unselected and share a colour.
        assertEquals(colorOf(main, R.id.tab_one_text), colorOf(main, R.id.tab_two_text));

        // A topic opened from the home list: its 发现 tab closes it and shows the discover tab.
        tap(main, R.id.tab_one);
        // ll_root belongs to a home-list item that exists only once the home data has loaded and
        // been bound.
        Server.until(() -> main.findViewById(R.id.ll_root) != null && main.findViewById(R.id.ll_root).isShown());
        main.findViewById(R.id.ll_root).performClick();
        request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PopActivity topic = startNext(main);
        assertTrue(topic.getSupportFragmentManager().getFragments().get(0) instanceof HomeMettingPlaceFragment);
        // Tab three is the discover tab. The topic screen finishes, and its result switches the
        // main tab.
        tap(topic, R.id.tab_three);
        returnTo(main, request, topic);
        assertTrue(shown(main) instanceof DiscoverTotalFragment);
    }

    @Test
    public void aCustomerServiceNotificationLeavesTheAppOnItsMainScreen() throws Exception {
        Server.signIn("13911000003");
        // The extra key is the one the customer-service SDK puts on its notification intents; the
        // value only needs to be present.
        Intent notification = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "kefu");
        BTCMainActivity main = startMain(notification);
        // The chat stand-in is unavailable: no chat opens, the intent is kept and home shows.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(main.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));
        assertTrue(shown(main) instanceof HomeTotalFragment);
    }

    @Test
    public void twoBackPressesWithinThreeSecondsLeaveTheApp() throws Exception {
        Server.signIn("13911000004");
        BTCMainActivity main = startMain(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast; the activity stays open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After 3 s the first press is forgotten: the next press only warns again.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // Cleared so the next assertion proves a new toast was shown, not the earlier one read
        // again.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 1000 ms is inside the window opened by the previous press, so this press finishes the
        // activity.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
