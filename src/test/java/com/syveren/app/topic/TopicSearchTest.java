/*
 * Drives the topic screen and both search flows against the in-process Server, opening each screen
 * from the intent the previous one started and using Server.until to wait until replies are drawn.
 * setUp starts the server and stores the public settings before every test. The helpers chain
 * together: search types the words, taps the search button, builds the result screen with next,
 * and waits until the results are drawn. Search screens are kept under their controllers so that
 * pause and resume can redraw their history tags.
 */
package com.syveren.app.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.home.HomeTotalFragment;
import com.syveren.app.fragment.search.HomeSearchFragment;
import com.syveren.app.fragment.search.HomeSearchResultFragment;
import com.syveren.app.fragment.search.TopicItemSearchFragment;
import com.syveren.app.fragment.search.TopicItemSearchResultFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.topic.TopicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking customer service about a topic, searching inside a topic and from the home tab. */
@RunWith(AppRunner.class)
public class TopicSearchTest {
    @Before
    public void setUp() throws Exception {
        // Called only for its side effect; the returned server is not used here.
        Server.get();
        storeSettings();
    }

    /** The screen the given one started last, kept under its controller so it can be paused and resumed. */
    static ActivityController<PopActivity> next(PopActivity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call of next
        // moves on to the screen started after the one before.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so its fragment is attached;
        // idling the looper then runs the work it posted.
        ActivityController<PopActivity> c = Robolectric.buildActivity(PopActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** The texts of a result list's rows, each drawn as the list draws it. */
    @SuppressWarnings("unchecked")
    static String results(PopActivity pop) {
        // Rows are created and bound directly through the adapter rather than read from the
        // RecyclerView's children, so rows that are not laid out are included too.
        RecyclerView list = (RecyclerView) pop.findViewById(R.id.rv_attention);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each row's texts end with "--" and a newline, so a caller's contains check can match
            // inside one row.
            sb.append(Screens.texts(holder.itemView)).append("--\n");
        }
        return sb.toString();
    }

    static PopActivity search(PopActivity searchScreen, String words) throws Exception {
        ((EditText) searchScreen.findViewById(R.id.search_et)).setText(words);
        tap(searchScreen.findViewById(R.id.tv_search));
        ActivityController<PopActivity> c = next(searchScreen);
        // The wait ends when the result list has at least one row or when ptrl_sv is no longer
        // shown; an empty result relies on the second condition.
        Server.until(() -> !c.get().findViewById(R.id.ptrl_sv).isShown() || ((RecyclerView) c.get().findViewById(R.id.rv_attention)).getAdapter().getItemCount() > 0);
        return c.get();
    }

    @Test
    public void askingCustomerServiceOpensNothingWhileTheChatIsUnavailable() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        // The short-link count and the latest dialog are taken before the taps, so the assertions
        // show that neither tap created a link or a new dialog.
        int links = Server.get().state().shortUrls.size();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // Both entry points are tried: the header's customer-service button and the first item's
        // consult button.
        tap(topic.findViewById(R.id.ll_metting_kefu));
        row(topic, 0).findViewById(R.id.ll_consult).performClick();
        ShadowLooper.idleMainLooper();
        // A null next intent means no screen was started by either tap.
        assertNull(shadowOf(topic).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == before && !before.isShowing());
        assertEquals(links, Server.get().state().shortUrls.size());
    }

    @Test
    public void searchItemsInsideATopicWithItsHistoryTags() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        // iv_setting opens the markup setting, and markup sets it to 10 before the search, so the
        // result row carries the markup note.
        tap(topic.findViewById(R.id.iv_setting));
        TopicForwardTest.markup(topic, "10");
        tap(topic.findViewById(R.id.iv_search));
        ActivityController<PopActivity> searching = next(topic);
        PopActivity searchScreen = searching.get();
        assertTrue(searchScreen.getSupportFragmentManager().getFragments().get(0) instanceof TopicItemSearchFragment);
        // A search screen with no history yet hides the tag container.
        assertFalse(searchScreen.findViewById(R.id.ftl_select_ll).isShown());
        PopActivity found = search(searchScreen, "口红");
        assertTrue(found.getSupportFragmentManager().getFragments().get(0) instanceof TopicItemSearchResultFragment);
        assertEquals(1, ((RecyclerView) found.findViewById(R.id.rv_attention)).getAdapter().getItemCount());
        // The drawn row ends with the markup note, while the clipboard text checked below has the
        // same price and no note.
        assertTrue(results(found).contains("丝绒口红 哑光质地 持久显色 价格81.00  【已加价10元】元"));
        // 播货 copies the text with the topic's markup, as the row shows it.
        tap(((RecyclerView) found.findViewById(R.id.rv_attention)).getChildAt(0).findViewById(R.id.ll_bohuo));
        assertEquals("丝绒口红 哑光质地 持久显色 价格81.00元", TopicForwardTest.clipboard());
        // Running shoes are sold in another topic: nothing here.
        PopActivity none = search(searchScreen, "跑鞋");
        // For a search with no hits, the result screen shows ll_empty.
        assertTrue(none.findViewById(R.id.ll_empty).isShown());
        // Back on the search screen the two words are tags; a tag searches again.
        searching.pause().resume();
        ShadowLooper.idleMainLooper();
        ViewGroup tags = (ViewGroup) searchScreen.findViewById(R.id.ftl_select_ll);
        assertTrue(tags.isShown());
        String words = Screens.texts(tags);
        assertTrue(words, words.contains("口红") && words.contains("跑鞋"));
        View lipstick = null;
        // The loop keeps the last tag whose text contains the word.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (Screens.texts(tags.getChildAt(i)).contains("口红")) {
                lipstick = tags.getChildAt(i);
            }
        }
        tap(lipstick);
        // The tag tap starts a new result screen, which must again show exactly one row.
        ActivityController<PopActivity> again = next(searchScreen);
        Server.until(() -> ((RecyclerView) again.get().findViewById(R.id.rv_attention)).getAdapter().getItemCount() == 1);
        // Clearing the history, after a confirmation.
        tap(searchScreen.findViewById(R.id.iv_delete));
        // iv_delete only opens a confirmation dialog; the history is cleared only after tv_confirm
        // is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(tags.isShown());
        // The history counts as cleared when it is either null or empty.
        assertTrue(SharedPrefsUtil.getInstance(searchScreen).getTopicItemSearchHistory() == null
                || SharedPrefsUtil.getInstance(searchScreen).getTopicItemSearchHistory().isEmpty());
        // A second delete, with nothing stored, only shows a toast.
        tap(searchScreen.findViewById(R.id.iv_delete));
        assertEquals("暂无可以删除的记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFromTheHomeTab() throws Exception {
        Server.signIn("13951500027");
        // The search entry point is on the home tab fragment, opened here inside its own screen.
        PopActivity home = Screens.open(new HomeTotalFragment());
        tap(home.findViewById(R.id.ll_home_search));
        ActivityController<PopActivity> searching = next(home);
        PopActivity searchScreen = searching.get();
        // The home search uses HomeSearchFragment rather than the topic's TopicItemSearchFragment.
        assertTrue(searchScreen.getSupportFragmentManager().getFragments().get(0) instanceof HomeSearchFragment);
        // Items of every running topic: the moisturiser (beauty) and the running shoes (sports).
        PopActivity found = search(searchScreen, "保湿");
        assertTrue(found.getSupportFragmentManager().getFragments().get(0) instanceof HomeSearchResultFragment);
        assertTrue(results(found).contains("玫瑰保湿面霜"));
        PopActivity shoes = search(searchScreen, "跑鞋");
        // The rows are passed as the message, so a failure prints what was found.
        assertTrue(results(shoes), results(shoes).contains("跑"));
        searching.pause().resume();
        ShadowLooper.idleMainLooper();
        String words = Screens.texts(searchScreen.findViewById(R.id.ftl_select_ll));
        assertTrue(words, words.contains("保湿") && words.contains("跑鞋"));
        // An empty box closes the search screen.
        ((EditText) searchScreen.findViewById(R.id.search_et)).setText("");
        // isFinishing is read right after the tap, with no Server.until, so the screen closes
        // within the click or the looper run that tap performs.
        tap(searchScreen.findViewById(R.id.tv_search));
        assertTrue(searchScreen.isFinishing());
    }
}
