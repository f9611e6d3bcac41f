/*
 * Exercises the topic screen shown by HomeMettingPlaceFragment against the in-process Server: the
 * header and item rows, paging with pull-up and pull-down, switching topics from the title
 * drop-down, favouriting, and adding to the cart. TopicScreens supplies openTopic, row, rows,
 * shown and tap; in these tests row(topic, -1) is the header and indexes from 0 are item rows.
 * When a test needs data the defaults lack, it edits Server.get().state() directly, as pagedTopic
 * and the level_id change do. Server.until then waits for the screen to reflect each asynchronous
 * reply.
 */
package com.syveren.app.topic;

import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alrono.server.State;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.home.HomeMettingPlaceFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.topic.TopicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's screen (HomeMettingPlaceFragment), opened from the home list. */
@RunWith(AppRunner.class)
public class TopicBrowseTest {
    @Before
    public void setUp() throws Exception {
        // Makes sure the Server is up before openTopic sends its requests.
        Server.get();
    }

    @Test
    public void openATopicAndPageThroughItsItems() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        String header = Screens.texts(row(topic, -1));
        // The message argument is the header's full text, so a failure shows what the header
        // actually contained.
        assertTrue(header, header.contains("距离结束还剩") && header.contains("全场护肤彩妆 低至3折"));
        // rows reports the three item rows of this topic.
        assertEquals(3, rows(topic));
        assertTrue(Screens.texts(row(topic, 0)).contains("玫瑰保湿面霜 50ml"));
        // 133.00 is the unmarked price; TopicForwardTest checks the same row after a markup is
        // added.
        assertTrue(Screens.texts(row(topic, 0)).contains("价格133.00元"));
        // A topic with 7 items, five to a page: a pull up brings the last two; a pull down starts again at page 1.
        PopActivity paged = Screens.open(HomeMettingPlaceFragment.newInstance(pagedTopic().toString(), "901", "0"));
        HomeMettingPlaceFragment hmpf = (HomeMettingPlaceFragment) shown(paged);
        // The first page shows five of the seven items.
        Server.until(() -> rows(paged) == 5);
        // A null pull-up loads page 2, which holds items 6 and 7, so the count reaches 5 + 2 = 7
        // and 分页商品7 is row index 6.
        hmpf.onLoadmore(null);
        Server.until(() -> rows(paged) == 7);
        assertTrue(Screens.texts(row(paged, 6)).contains("分页商品7"));
        // A pull-up past the end is followed at once by a refresh; whatever the extra pull-up
        // returns, the refresh brings the list back to the first page's five rows.
        hmpf.onLoadmore(null);
        hmpf.onRefresh(null);
        Server.until(() -> rows(paged) == 5);
    }

    @Test
    public void switchTopicFromTheTitleDropDown() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        tap(topic.findViewById(R.id.iv_drop));
        // The drop-down is a DialogFragment under the tag TOPIC_DIALOG in the activity's framework
        // fragment manager, not the support one.
        DialogFragment dialog = (DialogFragment) topic.getFragmentManager().findFragmentByTag("TOPIC_DIALOG");
        final ListView topics = (ListView) dialog.getDialog().findViewById(R.id.lv_topic);
        // The topic list loads asynchronously; at least two entries are needed to have another
        // topic to switch to.
        Server.until(() -> topics.getAdapter().getCount() > 1);
        int other = -1;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter rather than read from the ListView's
            // children.
            View row = topics.getAdapter().getView(i, null, topics);
            boolean checked = row.findViewById(R.id.iv_chosoe_selected).getVisibility() == View.VISIBLE;
            // Only the open topic's row shows the selected mark: checked must equal whether the
            // row's text contains 美妆专场. The message is the row text.
            assertEquals(Screens.texts(row), Screens.texts(row).contains("美妆专场"), checked);
            // Records the row of the topic to switch to; if no row matches, other stays -1.
            if (Screens.texts(row).contains("运动特卖")) {
                other = i;
            }
        }
        // Clicking with the bound row, its position and its id runs the list's item listener, as a
        // user tap would.
        topics.performItemClick(topics.getAdapter().getView(other, null, topics), other, other);
        // the list is emptied at the switch and filled when the new topic's items arrive
        Server.until(() -> rows(topic) > 0 && Screens.texts(row(topic, 0)).contains("跑"));
        // After a choice the dialog is gone, the title ends with the new topic's name, and the
        // header and its two rows belong to that topic.
        assertFalse(dialog.isAdded());
        assertTrue(((android.widget.TextView) topic.findViewById(R.id.top_menu_text_title)).getText().toString().endsWith("运动特卖"));
        assertTrue(Screens.texts(row(topic, -1)).contains("跑鞋运动服 限时特惠"));
        assertEquals(2, rows(topic));
    }

    @Test
    public void favouriteAndUnfavouriteATopicItem() throws Exception {
        String tele = "13951500017";
        Server.signIn(tele);
        String uid = Server.get().state().userByTele(tele).get("id").getAsString();
        PopActivity topic = openTopic("美妆专场");
        // Row 1 is item 1002 on the Server; one click favourites it and a second click removes it.
        row(topic, 1).findViewById(R.id.iv_favs).performClick();
        // Waits until the star shows the selected drawable, then checks the Server's favs table
        // agrees.
        Server.until(() -> favourite(topic, 1));
        assertTrue(held(uid, "1002"));
        row(topic, 1).findViewById(R.id.iv_favs).performClick();
        Server.until(() -> !favourite(topic, 1));
        assertFalse(held(uid, "1002"));
    }

    static boolean held(String uid, String itemId) {
        // Scans the Server's favs table for a row with this user and this item, comparing both
        // fields as strings.
        for (JsonObject f : Server.get().state().rows("favs")) {
            if (f.get("uid").getAsString().equals(uid) && f.get("item_id").getAsString().equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    static boolean favourite(PopActivity topic, int i) {
        // Compares the resource the star's background was created from with the selected icon; any
        // other drawable counts as not favourited.
        return shadowOf(row(topic, i).findViewById(R.id.iv_favs).getBackground()).getCreatedFromResId() == R.drawable.icon_pro_favs_selected;
    }

    @Test
    public void aVipMemberAddsTheCheckedSkuToTheCart() throws Exception {
        String tele = "13951500018";
        Server.signIn(tele);
        JsonObject user = Server.get().state().userByTele(tele);
        // Edits the Server's user record in place after sign-in; level_id 1 is what this test
        // relies on to reach the cart, while buyingNeedsASignedInVipMember shows an account
        // without it.
        user.addProperty("level_id", "1");
        PopActivity topic = openTopic("美妆专场");
        // The first item's first SKU (50ml) is in stock and preselected; the remark switch is on (not set).
        row(topic, 0).findViewById(R.id.ll_buy).performClick();
        // The add-to-cart dialog appears after a reply, so the test waits for it before filling
        // the remark.
        Server.until(() -> ShadowDialog.getLatestDialog() instanceof com.syveren.app.dialog.AddCartDialog);
        android.app.Dialog remark = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) remark.findViewById(R.id.et_remark_info)).setText("送人");
        remark.findViewById(R.id.ll_yes).performClick();
        Server.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the add, the cart badge is visible and the cart count stored in preferences is 1.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_msg).getVisibility());
        assertEquals("1", SharedPrefsUtil.getInstance(topic).getShoppingCart());
        JsonObject cart = null;
        // Keeps the last carts row for this user; for this new account that is the row just added.
        for (JsonObject c : Server.get().state().rows("carts")) {
            if (c.get("uid").getAsString().equals(user.get("id").getAsString())) {
                cart = c;
            }
        }
        // SKU 2001 is the preselected first SKU, the remark is the one typed, and 101 is the open
        // topic.
        assertEquals("2001", cart.get("sku_id").getAsString());
        assertEquals("送人", cart.get("remark").getAsString());
        assertEquals("101", cart.get("topic_id").getAsString());
        // With the remark switch off the SKU goes straight to the cart, without a remark.
        SharedPrefsUtil.getInstance(topic).setBeiZhuStatus("0");
        // Cleared so the wait below can't pass on the first add's toast.
        ShadowToast.reset();
        row(topic, 1).findViewById(R.id.ll_buy).performClick();
        Server.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 adds SKU 2003 with an empty remark. The uid elements are compared with
        // JsonElement.equals, so both must have the same JSON type.
        assertTrue(Server.get().state().rows("carts").stream().anyMatch(c -> c.get("uid").equals(user.get("id"))
                && c.get("sku_id").getAsString().equals("2003") && c.get("remark").getAsString().isEmpty()));
    }

    @Test
    public void buyingNeedsASignedInVipMember() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        // While signed out, both buy and favourite open the pre-login screen instead of acting.
        row(topic, 0).findViewById(R.id.ll_buy).performClick();
        assertTrue(shown(Screens.next(topic)) instanceof UserPreLoginFragment);
        row(topic, 0).findViewById(R.id.iv_favs).performClick();
        assertTrue(shown(Screens.next(topic)) instanceof UserPreLoginFragment);
        // Signed in without the level change, buying opens a web page fragment instead of the cart
        // dialog.
        Server.signIn("13951500019");
        row(topic, 0).findViewById(R.id.ll_buy).performClick();
        // That choice follows a Server reply, so the test waits for the started activity.
        Server.until(() -> shadowOf(topic).peekNextStartedActivity() != null);
        Fragment vip = shown(Screens.next(topic));
        assertTrue(vip instanceof WebViewDaiFragment);
    }

    /** An ended topic of seven items, added to the stand-in once (ended topics show in no list). */
    static JsonObject pagedTopic() {
        State st = Server.get().state();
        // The existence check and the inserts run under the State's lock, so the topic is added
        // once even if two callers race.
        synchronized (st) {
            // If topic 901 is already there the inserts are skipped, so a second call adds no
            // duplicate items.
            if (st.find("topics", "901") == null) {
                JsonObject t = new JsonObject();
                t.addProperty("id", "901");
                t.addProperty("title", "分页专场");
                t.addProperty("stime", "2020-01-01 10:00:00");
                t.addProperty("etime", "2020-01-02 10:00:00");
                st.rows("topics").add(t);
                // Adds seven items, ids 9011 to 9017 with ordid and title suffix 1 to 7; at five
                // to a page that leaves two for page 2.
                for (int i = 1; i <= 7; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(9010 + i));
                    item.addProperty("topic_id", "901");
                    item.addProperty("item_show_title", "分页商品" + i);
                    item.addProperty("ordid", String.valueOf(i));
                    item.addProperty("price", "10.00");
                    item.addProperty("sprice", "1.00");
                    st.rows("items").add(item);
                }
            }
        }
        // Fetches the topic through the endpoint the app uses and returns data.topic, the object
        // passed to newInstance as a string.
        JsonObject reply = Server.get().call("/topic_item/lists", null, "{\"topic_id\":\"901\"}");
        return reply.getAsJsonObject("data").getAsJsonObject("topic");
    }
}
