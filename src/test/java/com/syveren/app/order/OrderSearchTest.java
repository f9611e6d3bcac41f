/*
 * Robolectric tests of order search. They cover querying by word and by order number, the empty
 * result, search-history tags with re-search and clearing, and the bottom tabs of the search
 * screens passing a result code back to the user centre. Each screen opens as a new PopActivity
 * that the test fetches with Screens.next and hands back to its opener with Orders.returnResult,
 * as Android does when a screen closes. The search screen is kept as an ActivityController so it
 * can be paused and resumed, and the test expects its history tags to be re-read at that point.
 */
package com.syveren.app.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.search.OrderSearchFragment;
import com.syveren.app.fragment.search.OrderSearchResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in under its own phone number, so search history and orders start empty for it.
 */
@RunWith(AppRunner.class)
public class OrderSearchTest {
    @Before
    public void setUp() {
        // Called only for its side effect; the returned value is discarded.
        Server.get();
    }

    static RecyclerView results(PopActivity pop) {
        return (RecyclerView) pop.findViewById(R.id.rv_attention);
    }

    /**
     * Returns zero until the adapter is set, so polls can start before the first reply arrives.
     */
    static int count(PopActivity pop) {
        RecyclerView rv = results(pop);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The history tag container; tests check whether it is shown to tell whether any history
     * exists.
     */
    static View history(PopActivity search) {
        return search.findViewById(R.id.ftl_select_ll);
    }

    /** 我的订单 search → type 防晒, 搜索 → its order; an order number from the result screen; history tags search again; 清除 empties them. */
    @Test
    public void searchOrdersWithHistory() throws Exception {
        Orders me = new Orders("13942000052");
        String sun = me.place("1002:2003:1");
        String tee = me.place("1005:2009:1");
        // Titles are read from the server's copy of each order, so the assertions do not depend on
        // catalogue names.
        String sunTitle = Orders.get(sun).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();
        String teeTitle = Orders.get(tee).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();
        PopActivity list = Orders.openList(0);
        list.findViewById(R.id.iv_search).performClick();
        // Kept as a controller so the search screen can be paused and resumed after the result
        // screen returns.
        ActivityController<PopActivity> searchC = Orders.nextController(list);
        PopActivity search = searchC.get();
        assertTrue(search.getSupportFragmentManager().getFragments().get(0) instanceof OrderSearchFragment);
        // The user has no history yet.
        assertFalse(history(search).isShown());

        EditText box = (EditText) search.findViewById(R.id.search_et);
        box.setText("防晒");
        TextView go = (TextView) search.findViewById(R.id.tv_search);
        assertEquals("搜索", go.getText().toString());
        go.performClick();
        final PopActivity result = Screens.next(search);
        assertTrue(result.getSupportFragmentManager().getFragments().get(0) instanceof OrderSearchResultFragment);
        // Only the 防晒 order matches, and the other order's title must be absent.
        Server.until(() -> count(result) == 1);
        String shown = Screens.texts(Orders.row(results(result), 0));
        assertTrue(shown, shown.contains(sunTitle) && !shown.contains(teeTitle));

        ((EditText) result.findViewById(R.id.search_et)).setText(Orders.get(tee).get("orderid").getAsString());
        // The order number is searched on the result screen itself, which reloads in place; the
        // poll needs one row showing the second order's title.
        result.findViewById(R.id.tv_search).performClick();
        Server.until(() -> count(result) == 1 && Orders.find(results(result), teeTitle) != null);

        ((EditText) result.findViewById(R.id.search_et)).setText("没有这个");
        result.findViewById(R.id.tv_search).performClick();
        // A query that matches nothing shows the empty view with 暂无数据.
        Server.until(() -> result.findViewById(R.id.ll_empty).isShown());
        assertTrue(Orders.shown(result).contains("暂无数据"));

        result.findViewById(R.id.iv_back).performClick();
        assertTrue(result.isFinishing());
        // The result is delivered before the pause and resume, and the history is expected on
        // screen only after the resume.
        Orders.returnResult(search, result);
        searchC.pause().resume();
        ViewGroup tags = (ViewGroup) history(search);
        assertTrue(tags.isShown());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(Screens.texts(tags.getChildAt(i)).trim());
        }
        // Three searches were made (防晒, the order number and 没有这个), so there are three tags; the
        // order-number tag is not checked by its text.
        assertEquals(3, words.size());
        assertTrue(words.toString(), words.contains("防晒") && words.contains("没有这个"));

        // Tapping a tag opens a new result screen with that word already filled in.
        tags.getChildAt(words.indexOf("防晒")).performClick();
        final PopActivity again = Screens.next(search);
        Server.until(() -> count(again) == 1 && Orders.find(results(again), sunTitle) != null);
        assertEquals("防晒", ((EditText) again.findViewById(R.id.search_et)).getText().toString());

        // Clearing asks for confirmation first; confirming hides the history, and a second tap has
        // nothing to delete and only shows a toast.
        search.findViewById(R.id.iv_delete).performClick();
        assertEquals("是否删除搜索记录？", OrderActionTest.tip());
        Orders.tapDialog(R.id.tv_confirm);
        assertFalse(history(search).isShown());
        search.findViewById(R.id.iv_delete).performClick();
        assertEquals("暂无可以删除的记录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the message of each BottomSelectedEvent in the order the events are posted.
     */
    public static class Tabs {
        final List<String> picked = new ArrayList<>();

        @Subscribe
        public void onEvent(BottomSelectedEvent event) {
            picked.add(event.getMsg());
        }
    }

    /** The search screens' bottom tabs: each code goes back through search and 我的订单 to the user centre, which selects that tab. */
    @Test
    public void bottomTabsOfTheSearchScreensReachTheMainTabs() throws Exception {
        Server.signIn("13942000152");
        Tabs tabs = new Tabs();
        // Registered on the process-wide default EventBus, so it is unregistered in finally even
        // when an assertion fails.
        EventBus.getDefault().register(tabs);
        try {
            // Pairs of a bottom-tab view id and the result code that its tap sets on the result
            // screen.
            int[][] tapToCode = {{R.id.tab_one, 5}, {R.id.tab_middle, 6}, {R.id.tab_five, 4}};
            for (int[] tap : tapToCode) {
                // Each tap gets a fresh chain of user centre, order list, search and result
                // screens.
                PopActivity user = Screens.open(UserFragment.newInstance(null, null));
                user.findViewById(R.id.rl_my_order).performClick();
                PopActivity list = Screens.next(user);
                list.findViewById(R.id.iv_search).performClick();
                PopActivity search = Screens.next(list);
                ((EditText) search.findViewById(R.id.search_et)).setText("T恤");
                search.findViewById(R.id.tv_search).performClick();
                PopActivity result = Screens.next(search);
                result.findViewById(tap[0]).performClick();
                // The tap only sets a result code; the code is then passed back one screen at a
                // time, and each screen finishes on receiving it.
                assertEquals(tap[1], shadowOf(result).getResultCode());
                Orders.returnResult(search, result);
                assertTrue(search.isFinishing());
                Orders.returnResult(list, search);
                assertTrue(list.isFinishing());
                // The user centre receives the code last and posts the event that the Tabs
                // subscriber collects.
                Orders.returnResult(user, list);
            }
            // Codes 5, 6 and 4 arrive as messages 0, 6 and 4, so code 5 is not passed through as
            // its own number.
            assertEquals("[0, 6, 4]", tabs.picked.toString());
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
    }
}
