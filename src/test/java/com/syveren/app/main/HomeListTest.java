/*
 * Drives the main activity under Robolectric and checks the home tab's list pages against what the
 * Server helper returns for the same queries. startMain builds the activity and polls with
 * Server.until until page 0 shows rows. pager, page and rows then reach into the view tree; rows
 * strips the header wrapper so its counts cover topics only. topicTitles asks the server directly
 * for up to 100 topics of a type, which gives the expected order. The load-more test adds rows to
 * the server's topics table and records them in extraTopics, and tearDown removes them so later
 * tests see the original data.
 */
package com.syveren.app.main;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alrono.server.State;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.home.HomeHotFragment;
import com.syveren.app.fragment.home.HomeMettingPlaceFragment;
import com.syveren.app.fragment.home.HomePreFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home topic list (HomePreFragment) inside the home tab host HomeTotalFragment. */
@RunWith(AppRunner.class)
public class HomeListTest {
    /**
     * Set only by startMain, so it stays null in a test that fails before the activity is built;
     * tearDown checks for that.
     */
    private ActivityController<BTCMainActivity> controller;
    /**
     * Rows this class adds to the server's topics table; tearDown removes these same rows again.
     */
    private final List<JsonObject> extraTopics = new ArrayList<>();

    @Before
    public void setUp() {
        Server.get();
        // Granted up front so code that writes to external storage does not stop on a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity back through its lifecycle in order, so its fragments are torn
            // down before the next test.
            controller.pause().stop().destroy();
        }
        State st = Server.get().state();
        // Locks the State the same way the load-more test does while adding rows, so the removal
        // does not interleave with other code holding that lock.
        synchronized (st) {
            st.rows("topics").removeAll(extraTopics);
        }
    }

    /** Starts the main screen and waits until the home tab's pages have loaded. */
    BTCMainActivity startMain() throws Exception {
        // setup() runs create, start and resume in one call, so the view tree exists when the
        // condition below is polled.
        controller = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup();
        final BTCMainActivity main = controller.get();
        // rows returns null while page 0 has no view, so the null check must come before getCount;
        // the wait ends once at least one topic row is shown.
        Server.until(() -> pager(main).getAdapter() != null && rows(page(main, 0)) != null && rows(page(main, 0)).getCount() > 0);
        return main;
    }

    static ViewPager pager(BTCMainActivity main) {
        return (ViewPager) main.findViewById(R.id.vp_product);
    }

    static Fragment page(BTCMainActivity main, int i) {
        // The tests read getView() from this result, so they rely on getItem returning the
        // fragment already attached to the pager.
        return ((FragmentPagerAdapter) pager(main).getAdapter()).getItem(i);
    }

    /** The page's list adapter without the banner header, or null before the page is built. */
    static android.widget.ListAdapter rows(Fragment page) {
        // A page the pager has not built yet has no view; returning null lets callers poll until
        // it has one.
        if (page.getView() == null) {
            return null;
        }
        ListView list = (ListView) page.getView().findViewById(R.id.rv_home);
        // ListView wraps its adapter in HeaderViewListAdapter once a header such as the banner is
        // added; unwrapping keeps the header out of getCount.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** Topics of one home type as the stand-in lists them (all pages). */
    static List<String> topicTitles(String type) {
        List<String> titles = new ArrayList<>();
        // perPage 100 fetches everything in one request, so the result holds up to 100 topics of
        // the type, in server order; for type "on_sale" the body is
        // {"type":"on_sale","pageParams":{"page":"1","perPage":"100"}}.
        JsonObject data = Server.get().call("/index/index", null,
                "{\"type\":\"" + type + "\",\"pageParams\":{\"page\":\"1\",\"perPage\":\"100\"}}").getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("list")) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void theHomeTabShowsTheBannerAndTheTopicsAndATopicOpensItsScreen() throws Exception {
        BTCMainActivity main = startMain();
        Fragment onSale = page(main, 0);
        assertTrue(onSale instanceof HomePreFragment);
        View head = onSale.getView();
        // Banner: one page per current ad of board 1.
        JsonObject index = Server.get().call("/index/index", null, "{\"type\":\"on_sale\"}").getAsJsonObject("data");
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_ad).getVisibility());
        ViewGroup banner = (ViewGroup) head.findViewById(R.id.banner_news);
        // bannerPages returns -1 when the banner holds no ViewPager, and -1 never equals an array
        // size, so a missing pager fails here.
        assertEquals(index.getAsJsonArray("ad_list").size(), bannerPages(banner));
        // Topics on sale, in the stand-in's order.
        List<String> expected = topicTitles("on_sale");
        android.widget.ListAdapter adapter = rows(onSale);
        // The first page alone must hold every on-sale topic, so this holds only while the seed
        // data has no more than one page of them.
        assertEquals(expected.size(), adapter.getCount());
        ListView list = (ListView) head.findViewById(R.id.rv_home);
        // getChildAt counts from the first visible child, and at the top of the list the header
        // takes the first getHeaderViewsCount slots, so this is the first topic row.
        View firstRow = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(Screens.texts(firstRow).contains(expected.get(0)));

        // Tapping the topic row opens the topic screen for that topic.
        firstRow.findViewById(R.id.ll_root).performClick();
        // Robolectric records started intents instead of launching them; this is the intent the
        // click sent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), next.getComponent().getClassName());
        // Read right after the click without building a PopActivity, so the static must already
        // hold the fragment by the time the intent is started.
        Fragment shown = PopActivity.gCurrentFragment;
        assertTrue(shown instanceof HomeMettingPlaceFragment);
        // param2 must carry the id of the first entry in the server's list, the topic whose row
        // was tapped.
        assertEquals(index.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString(),
                shown.getArguments().getString("param2"));
    }

    /**
     * Reports the page count of the first ViewPager among the banner's direct children, or -1 if
     * there is none.
     */
    private static int bannerPages(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return ((ViewPager) banner.getChildAt(i)).getAdapter().getCount();
            }
        }
        return -1;
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLastOne() throws Exception {
        // Eleven more topics on sale make a second page of the ten-a-page list.
        State st = Server.get().state();
        // The template row is read and the copies are added under the State lock, so the table
        // does not change between the two steps.
        synchronized (st) {
            // The first on-sale topic serves as the template, so the copies keep whatever fields
            // place them in the on-sale type.
            String firstOnSale = Server.get().call("/index/index", null, "{\"type\":\"on_sale\"}")
                    .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
            for (int i = 0; i < 11; i++) {
                // A deep copy, so changing the id and title leaves the template row in the table
                // untouched.
                JsonObject t = st.find("topics", firstOnSale).deepCopy();
                t.addProperty("id", String.valueOf(91100 + i));
                t.addProperty("title", "分页专场" + i);
                t.addProperty("ordid", "99");
                // Recorded so tearDown can remove exactly these rows.
                extraTopics.add(t);
            }
            st.rows("topics").addAll(extraTopics);
        }
        // Counted after the insert, so the total includes the eleven copies.
        int total = topicTitles("on_sale").size();
        BTCMainActivity main = startMain();
        final Fragment onSale = page(main, 0);
        // Only the first ten rows show before any load-more.
        assertEquals(10, rows(onSale).getCount());

        SmartRefreshLayout refresh = (SmartRefreshLayout) onSale.getView().findViewById(R.id.ptrl_sv);
        ((OnRefreshLoadmoreListener) onSale).onLoadmore(refresh);
        // If the type had 3 topics before the insert, the total is 14: page 2 brings 4 rows and
        // the count goes from 10 to 14.
        Server.until(() -> rows(onSale).getCount() == total);
        // The last page came back: a further load-more sends nothing and keeps the rows.
        ((OnRefreshLoadmoreListener) onSale).onLoadmore(refresh);
        // There is no change to wait for here, so the test sleeps to let any background reply
        // arrive, drains the main looper, and then checks the count stayed the same.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(total, rows(onSale).getCount());

        // Pulling down to refresh starts again from page 1.
        ((OnRefreshLoadmoreListener) onSale).onRefresh(refresh);
        // A refresh replaces the rows with page 1 instead of appending, so the count falls back to
        // ten.
        Server.until(() -> rows(onSale).getCount() == 10);
    }

    @Test
    public void eachHomeTypeIsATabWhosePageReloadsWhenSelected() throws Exception {
        final BTCMainActivity main = startMain();
        // With an empty body the index reply still carries type_list and current_type.
        JsonObject index = Server.get().call("/index/index", null, "{}").getAsJsonObject("data");
        // The first child of tab_product holds one view per tab, so its children line up with the
        // type_list entries.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_product)).getChildAt(0);
        assertEquals(index.getAsJsonArray("type_list").size(), tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            JsonObject type = index.getAsJsonArray("type_list").get(i).getAsJsonObject();
            assertEquals(type.get("title").getAsString(), Screens.texts(tabs.getChildAt(i)).trim());
            // The hot type lists items; the others list topics.
            assertTrue(type.get("code").getAsString().equals("hots")
                    ? page(main, i) instanceof HomeHotFragment : page(main, i) instanceof HomePreFragment);
        }
        // The server's current type is the page shown first.
        assertEquals(0, pager(main).getCurrentItem());
        // The server's current_type must equal the first type code; with the current item at 0,
        // that type's page is the one shown first.
        assertEquals(index.get("current_type").getAsString(), index.getAsJsonArray("type_list").get(0).getAsJsonObject().get("code").getAsString());

        // Tapping 即将开售 shows its page, reloaded with the topics not yet on sale.
        final Fragment waiting = page(main, 1);
        // Kept to detect the reload: the wait below treats a new adapter object as a finished
        // load.
        final android.widget.ListAdapter before = rows(waiting);
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager(main).getCurrentItem());
        // Waits for a new, non-empty adapter rather than for any rows at all.
        Server.until(() -> rows(waiting) != before && rows(waiting).getCount() > 0);
        // wait_sale is the type code whose titles the second tab should list.
        List<String> expected = topicTitles("wait_sale");
        assertEquals(expected.size(), rows(waiting).getCount());
        assertTrue(Screens.texts(waiting.getView()).contains(expected.get(0)));
    }
}
