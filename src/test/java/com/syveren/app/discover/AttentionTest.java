/*
 * Drives the followed-items screen and its keyword search against the test Server. Tests add
 * favourites through /user_favs/add and open the screen either as tab 2 of BTCMainActivity or
 * inside a PopActivity. They poll with Server.until until the RecyclerView's adapter holds the
 * expected count, and only then read texts. Search and result screens are built by hand from the
 * intents each screen records, and finishing results are handed back with receiveResult to follow
 * the chain of closing screens. The search history lives in SharedPrefsUtil and is cleared before
 * each test, so history checks see only that test's keywords.
 */
package com.syveren.app.discover;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.attention.AttentionFragment;
import com.syveren.app.fragment.discover.DiscoverTotalFragment;
import com.syveren.app.fragment.search.AttentionSearchFragment;
import com.syveren.app.fragment.search.AttentionSearchResultFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The followed items (tab 2), searching them and the search history. */
@RunWith(AppRunner.class)
public class AttentionTest {
    /**
     * Signed-in user of the running test. Each test sets it first, before follow() reads its token
     * or favs() is given its id.
     */
    private UserTable user;

    @Before
    public void setUp() {
        Server.get();
        // The history persists in shared preferences between tests, so it is emptied here.
        // Otherwise the exact "[跑鞋]" check and the empty-history checks would see older keywords.
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).clearAttentionSearchHistory();
    }

    /**
     * Follows an item under a topic on the server as the current user. A status other than 1 fails
     * the test here rather than later as a wrong list count.
     */
    private void follow(String itemId, String topicId) {
        JsonObject reply = Server.get().call("/user_favs/add", user.token,
                "{\"item_id\":\"" + itemId + "\",\"topic_id\":\"" + topicId + "\"}");
        assertEquals(1, reply.get("status").getAsInt());
    }

    /**
     * Counts the favs rows whose uid matches, read straight from the server's state, and serves as
     * a polling condition after each heart tap. Example: one follow gives 1, one unfollow then
     * gives 0.
     */
    private static int favs(String uid) {
        int n = 0;
        for (JsonObject f : Server.get().state().rows("favs")) {
            if (uid.equals(f.get("uid").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_attention);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * First runs main-looper tasks due within the next 100 ms, so delayed binding posts have
     * landed before the texts are collected.
     */
    private static String shown(View root) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return Screens.texts(root);
    }

    @Test
    public void tabTwoListsTheFollowedItemsAndSearchesThem() throws Exception {
        user = Server.signIn("13928000101");
        follow("1001", "101");
        follow("1004", "102");
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_two));
        ShadowLooper.idleMainLooper();
        final AttentionFragment attention = (AttentionFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The list is filled by an asynchronous reply, so reading it before both followed items
        // arrive would see an empty adapter.
        Server.until(() -> list(attention).getAdapter().getItemCount() == 2);
        String texts = shown(attention.getView());
        assertTrue(texts, texts.contains("关注"));
        // newest first: the shoes followed last head the list, then the face cream
        assertTrue(texts, texts.contains("速跑运动特卖\n"));
        assertTrue(texts, texts.contains("轻量缓震跑鞋 透气网面\n￥259.00\n"));
        // Only bound rows have views; scrolling to position 1 makes the second row exist before
        // its text is read.
        list(attention).scrollToPosition(1);
        texts = shown(attention.getView());
        assertTrue(texts, texts.contains("玫瑰保湿面霜 深层补水 温和不刺激"));

        // 搜索 opens the search screen; a keyword is kept in the history and opens its results
        tap(attention.getView().findViewById(R.id.ll_attention_search));
        // Robolectric only records the started intent, so the search screen is built from it here.
        // The controller is kept so the screen can be paused and resumed later.
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        ActivityController<PopActivity> searchController = Robolectric.buildActivity(PopActivity.class, toSearch).setup();
        PopActivity search = searchController.get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof AttentionSearchFragment);
        ((EditText) search.findViewById(R.id.search_et)).setText("跑鞋");
        tap(search.findViewById(R.id.tv_search));
        assertEquals("[跑鞋]", SharedPrefsUtil.getInstance(search).getAttentionSearchHistory().toString());
        Intent toResult = shadowOf(search).getNextStartedActivity();
        PopActivity result = Robolectric.buildActivity(PopActivity.class, toResult).setup().get();
        final AttentionSearchResultFragment found = (AttentionSearchResultFragment) result.getSupportFragmentManager().findFragmentById(R.id.pop_container);
        Server.until(() -> list(found).getAdapter().getItemCount() == 1);
        texts = shown(found.getView());
        assertTrue(texts, texts.contains("轻量缓震跑鞋 透气网面"));
        assertFalse(texts, texts.contains("玫瑰保湿面霜"));

        // back on the search screen the keyword shows in the history; tapping it searches again
        searchController.pause().resume();
        texts = shown(search.findViewById(R.id.ftl_select_ll));
        assertEquals("跑鞋\n", texts);
        tap(((android.view.ViewGroup) search.findViewById(R.id.ftl_select_ll)).getChildAt(0));
        PopActivity again = Screens.next(search);
        final AttentionSearchResultFragment foundAgain = (AttentionSearchResultFragment) again.getSupportFragmentManager().findFragmentById(R.id.pop_container);
        assertEquals("跑鞋", ((EditText) again.findViewById(R.id.search_et)).getText().toString());
        Server.until(() -> list(foundAgain).getAdapter().getItemCount() == 1);

        // 发现 on the results' bottom bar closes them and the search, and the main screen shows 发现
        tap(result.findViewById(R.id.tab_three));
        assertTrue(result.isFinishing());
        // Results are not passed between activities here, so each finished screen's result code is
        // handed to its caller by hand: the results screen to search, then search to main, which
        // then shows the discover tab.
        shadowOf(search).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DiscoverTotalFragment);
    }

    @Test
    public void unfollowingEmptiesTheListAndHistoryCanBeCleared() throws Exception {
        user = Server.signIn("13928000102");
        follow("1002", "101");
        // opened from 我的 it sits in PopActivity with a back key
        PopActivity pop = Screens.open(AttentionFragment.newInstance(null, null));
        final AttentionFragment attention = (AttentionFragment) pop.getSupportFragmentManager().findFragmentById(R.id.pop_container);
        Server.until(() -> list(attention).getAdapter().getItemCount() == 1);
        // Lets posts due within 100 ms run, so the back key's visibility reflects the finished
        // setup.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_back).getVisibility());

        // the heart unfollows in the stand-in, a second tap follows again, a third unfollows
        View heart = list(attention).getChildAt(0).findViewById(R.id.iv_favs);
        tap(heart);
        // Each tap waits for both the server count and the progress dialog to close, so the next
        // tap hits a row whose request has finished. The row is looked up again each time because
        // the list may rebind it.
        Server.until(() -> favs(user.id) == 0 && !attention.myProgressDialog.isShowing());
        tap(list(attention).getChildAt(0).findViewById(R.id.iv_favs));
        Server.until(() -> favs(user.id) == 1 && !attention.myProgressDialog.isShowing());
        tap(list(attention).getChildAt(0).findViewById(R.id.iv_favs));
        Server.until(() -> favs(user.id) == 0 && !attention.myProgressDialog.isShowing());

        // pulling down reloads: nothing is followed any more
        attention.onRefresh(null);
        Server.until(() -> pop.findViewById(R.id.ptrl_sv_no).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据\n", shown(pop.findViewById(R.id.ptrl_sv_no)));
        assertEquals(View.GONE, pop.findViewById(R.id.ptrl_sv).getVisibility());

        // the search screen: no history to delete; a blank keyword shows 取消 and closes the screen
        PopActivity search = Screens.open(AttentionSearchFragment.newInstance(null, null));
        tap(search.findViewById(R.id.iv_delete));
        assertEquals("暂无可以删除的记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.ftl_select_ll).getVisibility());
        ((EditText) search.findViewById(R.id.search_et)).setText("面霜");
        ((EditText) search.findViewById(R.id.search_et)).setText("  ");
        // Text typed and then replaced by spaces turns the button into 取消, so a whitespace-only
        // keyword counts as blank.
        assertEquals("取消", ((android.widget.TextView) search.findViewById(R.id.tv_search)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        assertTrue(search.isFinishing());

        // a keyword that matches nothing shows the empty page and still goes into the history
        search = Screens.open(AttentionSearchFragment.newInstance(null, null));
        ((EditText) search.findViewById(R.id.search_et)).setText("不存在的商品");
        tap(search.findViewById(R.id.tv_search));
        PopActivity result = Screens.next(search);
        // A final copy of result, for the lambda below.
        final PopActivity shownResult = result;
        Server.until(() -> shownResult.findViewById(R.id.ptrl_sv_no).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据\n", shown(result.findViewById(R.id.ptrl_sv_no)));
        // The history keeps the keyword even though the search found nothing.
        assertEquals("[不存在的商品]", SharedPrefsUtil.getInstance(search).getAttentionSearchHistory().toString());

        // deleting the history asks first; confirming clears it and hides the tags
        tap(search.findViewById(R.id.iv_delete));
        // With history present, the delete icon opens a confirm dialog instead of the 暂无可以删除的记录
        // toast shown earlier.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(tip.getWindow().getDecorView()).contains("是否删除搜索记录？"));
        tap(tip.findViewById(R.id.tv_confirm));
        assertTrue(SharedPrefsUtil.getInstance(search).getAttentionSearchHistory().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.ftl_select_ll).getVisibility());
    }
}
