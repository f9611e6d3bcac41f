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

/** J28: the followed items (tab 2), searching them and the search history. */
@RunWith(AppRunner.class)
public class AttentionTest {
    private UserTable user;

    @Before
    public void setUp() {
        Server.get();
        user = Server.signIn("13928000101");
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).clearAttentionSearchHistory();
    }

    private void follow(String itemId, String topicId) {
        JsonObject reply = Server.get().call("/user_favs/add", user.token,
                "{\"item_id\":\"" + itemId + "\",\"topic_id\":\"" + topicId + "\"}");
        assertEquals(1, reply.get("status").getAsInt());
    }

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

    private static String shown(View root) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return Screens.texts(root);
    }

    @Test
    public void tabTwoListsTheFollowedItemsAndSearchesThem() throws Exception {
        follow("1001", "101");
        follow("1004", "102");
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        main.findViewById(R.id.tab_two).performClick();
        ShadowLooper.idleMainLooper();
        final AttentionFragment attention = (AttentionFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Server.until(() -> list(attention).getAdapter().getItemCount() == 2);
        String texts = shown(attention.getView());
        assertTrue(texts, texts.contains("关注"));
        assertTrue(texts, texts.contains("轻量缓震跑鞋 透气网面"));
        assertTrue(texts, texts.contains("玫瑰保湿面霜 深层补水 温和不刺激"));

        // 搜索 opens the search screen; a keyword is kept in the history and opens its results
        attention.getView().findViewById(R.id.ll_attention_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        ActivityController<PopActivity> searchController = Robolectric.buildActivity(PopActivity.class, toSearch).setup();
        PopActivity search = searchController.get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof AttentionSearchFragment);
        ((EditText) search.findViewById(R.id.search_et)).setText("跑鞋");
        search.findViewById(R.id.tv_search).performClick();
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
        ((android.view.ViewGroup) search.findViewById(R.id.ftl_select_ll)).getChildAt(0).performClick();
        PopActivity again = Screens.next(search);
        final AttentionSearchResultFragment foundAgain = (AttentionSearchResultFragment) again.getSupportFragmentManager().findFragmentById(R.id.pop_container);
        assertEquals("跑鞋", ((EditText) again.findViewById(R.id.search_et)).getText().toString());
        Server.until(() -> list(foundAgain).getAdapter().getItemCount() == 1);

        // 发现 on the results' bottom bar closes them and the search, and the main screen shows 发现
        result.findViewById(R.id.tab_three).performClick();
        assertTrue(result.isFinishing());
        shadowOf(search).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DiscoverTotalFragment);
    }
}
