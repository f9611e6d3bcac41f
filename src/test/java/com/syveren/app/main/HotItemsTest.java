/*
 * Exercises the hot-items page of the home tab through its rows, dialogs and toasts, and checks
 * the effects in the server's carts and favs tables. openHotTab builds the main activity, finds
 * the pager page that is a HomeHotFragment, clicks its tab and waits for items. row, item and
 * adapter then reach the row views and their ItemTable data; row scrolls the list when a row is
 * off screen. cartRows and favourite scan the server state for one user, and remarkDialogs counts
 * the AddCartDialogs shown in the test. The markup test instead builds a single row from
 * LVHotsListAdapter inside a bare PopActivity.
 */
package com.syveren.app.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.api.table.ItemTable;
import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.home.HomeHotFragment;
import com.syveren.app.fragment.usernew.UserNewEditFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot items (HomeHotFragment, the 热卖推荐 page of the home tab): cart, favourites, forward. */
@RunWith(AppRunner.class)
public class HotItemsTest {
    /**
     * Set by openHotTab; tests that never open the tab leave it null, which tearDown checks.
     */
    private ActivityController<BTCMainActivity> controller;

    @Before
    public void setUp() {
        Server.get();
        // Granted up front so that saving pictures for sharing does not stop on a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity back through its lifecycle in order before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the main screen and the 热卖推荐 tab, and waits for its items. */
    HomeHotFragment openHotTab() throws Exception {
        controller = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup();
        BTCMainActivity main = controller.get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_product);
        // Waits only for the adapter; the items are waited for after the tab is clicked.
        Server.until(() -> pager.getAdapter() != null);
        // Every page is scanned and the last HomeHotFragment index is kept; if none matches, -1
        // remains and getChildAt(-1) below returns null.
        int hot = -1;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) instanceof HomeHotFragment) {
                hot = i;
            }
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_product)).getChildAt(0);
        // The tab's label confirms that the tab index and the page index line up.
        assertEquals("热卖推荐", Screens.texts(tabs.getChildAt(hot)).trim());
        tabs.getChildAt(hot).performClick();
        final HomeHotFragment page = (HomeHotFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(hot);
        // The view check comes first because adapter() dereferences getView().
        Server.until(() -> page.getView() != null && adapter(page).getCount() > 0);
        return page;
    }

    static android.widget.ListAdapter adapter(Fragment page) {
        ListView list = (ListView) page.getView().findViewById(R.id.rv_home);
        // Unlike HomeListTest.rows, this casts straight to HeaderViewListAdapter, so it needs the
        // banner header to be present.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The shown view of the item row at index (after the banner header). */
    static View row(Fragment page, int index) {
        ListView list = (ListView) page.getView().findViewById(R.id.rv_home);
        // Idling first lets a freshly filled list lay out its children before positions are read.
        ShadowLooper.idleMainLooper();
        // Header views take the first ListView positions; with one header, item 0 is at position
        // 1.
        int position = list.getHeaderViewsCount() + index;
        // Only visible positions have child views, so an off-screen row is scrolled to with
        // setSelection and laid out again.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
        }
        // Child indexes count from the first visible position; for example, position 5 with
        // position 3 first visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static ItemTable item(Fragment page, int index) {
        // Reads the adapter's current object, so after a server round trip it shows updated fields
        // such as is_favs.
        return (ItemTable) adapter(page).getItem(index);
    }

    /** The user's cart rows on the stand-in for one SKU. */
    static List<JsonObject> cartRows(String uid, String skuId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Server.get().state().rows("carts")) {
            // Rows whose state is anything other than active are skipped.
            if (r.get("uid").getAsString().equals(uid) && r.get("sku_id").getAsString().equals(skuId)
                    && r.get("state").getAsString().equals("active")) {
                rows.add(r);
            }
        }
        return rows;
    }

    /**
     * True as soon as one favs row matches both the uid and the item_id.
     */
    static boolean favourite(String uid, String itemId) {
        for (JsonObject f : Server.get().state().rows("favs")) {
            if (f.get("uid").getAsString().equals(uid) && f.get("item_id").getAsString().equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts every AddCartDialog Robolectric recorded as shown, including dismissed ones.
     */
    private static int remarkDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof AddCartDialog ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aPickedSizeGoesToTheCartWithARemarkOrDirectlyWhenTheRemarkSwitchIsOff() throws Exception {
        // Each test signs in a different number, so cart and favourite rows from other tests do
        // not match its uid.
        UserTable user = Server.signIn("13911000011");
        HomeHotFragment page = openHotTab();
        ItemTable first = item(page, 0);
        // The row shows item_show_title, or desc when that title is null.
        assertTrue(Screens.texts(row(page, 0)).contains(first.item_show_title == null ? first.desc : first.item_show_title));
        ViewGroup sizes = (ViewGroup) row(page, 0).findViewById(R.id.fl_sku);
        // One size view per SKU in fl_sku.
        assertEquals(first.item_sku_list.size(), sizes.getChildCount());
        sizes.getChildAt(0).performClick();
        // Picking a size marks that SKU as checked on the adapter's own item object.
        assertTrue(item(page, 0).item_sku_list.get(0).isChecked);
        String skuId = first.item_sku_list.get(0).id;

        // Remark switch on (the default): the stock is asked for, then a remark dialog; 取消 adds nothing.
        row(page, 0).findViewById(R.id.ll_buy).performClick();
        // Polled because the dialog opens only after a server reply.
        Server.until(() -> ShadowDialog.getLatestDialog() instanceof AddCartDialog);
        // Kept to tell this dialog apart from the next one.
        final Dialog cancelled = ShadowDialog.getLatestDialog();
        assertEquals("取消", Screens.texts(cancelled.findViewById(R.id.ll_no)).trim());
        cancelled.findViewById(R.id.ll_no).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cancelled.isShowing());
        assertEquals(0, cartRows(user.id, skuId).size());
        row(page, 0).findViewById(R.id.ll_buy).performClick();
        // The latest dialog stays the cancelled one until the new dialog appears, so both
        // conditions are needed.
        Server.until(() -> ShadowDialog.getLatestDialog() != cancelled && ShadowDialog.getLatestDialog() instanceof AddCartDialog);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark_info)).setText(" 送人用 ");
        remark.findViewById(R.id.ll_yes).performClick();
        Server.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> rows = cartRows(user.id, skuId);
        assertEquals(1, rows.size());
        // The typed remark had spaces around it, and the stored value has them trimmed.
        assertEquals("送人用", rows.get(0).get("remark").getAsString());
        assertEquals("1", rows.get(0).get("nums").getAsString());
        assertEquals(first.id, rows.get(0).get("item_id").getAsString());

        // The user turns the remark switch off in the profile settings.
        PopActivity settings = Screens.open(UserNewEditFragment.newInstance());
        // rl_switch turns the remark setting from its default of on to off.
        settings.findViewById(R.id.rl_switch).performClick();
        // Clears the earlier success toast so the wait below matches only the new one.
        ShadowToast.reset();
        // Lets the settings change run on the main looper before buying again.
        ShadowLooper.idleMainLooper();
        row(page, 0).findViewById(R.id.ll_buy).performClick();
        Server.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Still two, the cancelled dialog and the confirmed one, so the third purchase showed no
        // dialog.
        assertEquals(2, remarkDialogs());
        rows = cartRows(user.id, skuId);
        // The third purchase makes a second active row with an empty remark; it does not raise
        // nums on the first row.
        assertEquals(2, rows.size());
        assertEquals("", rows.get(1).get("remark").getAsString());
    }

    @Test
    public void eachRowBuysTheSizePickedInItselfAndAsksForOneWhenNoneIs() throws Exception {
        UserTable user = Server.signIn("13911000014");
        HomeHotFragment page = openHotTab();
        ((ViewGroup) row(page, 0).findViewById(R.id.fl_sku)).getChildAt(0).performClick();
        // Row 1 has no size picked even though row 0 has one, so the size check is per row and it
        // stops with a toast before any dialog.
        row(page, 1).findViewById(R.id.ll_buy).performClick();
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());
        assertEquals(0, remarkDialogs());

        ((ViewGroup) row(page, 1).findViewById(R.id.fl_sku)).getChildAt(0).performClick();
        row(page, 1).findViewById(R.id.ll_buy).performClick();
        Server.until(() -> ShadowDialog.getLatestDialog() instanceof AddCartDialog);
        // Confirms with the remark left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        Server.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart line is for row 1's first SKU only; the size picked in row 0 added nothing.
        assertEquals(1, cartRows(user.id, item(page, 1).item_sku_list.get(0).id).size());
        assertEquals(0, cartRows(user.id, item(page, 0).item_sku_list.get(0).id).size());
    }

    @Test
    public void aMarkupLongerThanThePriceIsMarkedAloneInTheRow() throws Exception {
        // A bare PopActivity supplies a Context for the adapter and its preferences without the
        // home tab.
        PopActivity activity = Robolectric.buildActivity(PopActivity.class).setup().get();
        // A markup of 5 for topic t1, stored under a key made of the topic id with SETTING
        // appended.
        SharedPrefsUtil.getInstance(activity).setAddPrice("t1SETTING", "5");
        ItemTable item = new ItemTable();
        item.topic_id = "t1";
        item.desc_format = "款号%s元";
        item.price = "9.5";
        item.sprice = "0";
        item.item_img_list = new ArrayList<>();
        List<ItemTable> items = new ArrayList<>();
        items.add(item);
        // A null convertView makes getView inflate a fresh row; the FrameLayout serves only as its
        // parent for layout params.
        View row = new LVHotsListAdapter(items, activity).getView(0, null, new FrameLayout(activity));
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_pro_title)).getText();
        // Takes the first ForegroundColorSpan in the title; the assertion requires it to cover
        // exactly the markup label.
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("【已加价5元】", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());
    }

    @Test
    public void theHeartAddsAndRemovesTheItemFromTheFavourites() throws Exception {
        UserTable user = Server.signIn("13911000012");
        HomeHotFragment page = openHotTab();
        final HomeHotFragment p = page;
        String itemId = item(page, 0).id;
        // is_favs is a string, "0" before the first tap and "1" after it.
        assertEquals("0", item(page, 0).is_favs);

        row(page, 0).findViewById(R.id.iv_favs).performClick();
        // Waits until the adapter's item is updated by the server reply, then checks the favs
        // table.
        Server.until(() -> "1".equals(item(p, 0).is_favs));
        assertTrue(favourite(user.id, itemId));

        // A second tap on the same heart removes the favourite, and is_favs goes back to "0".
        row(page, 0).findViewById(R.id.iv_favs).performClick();
        Server.until(() -> "0".equals(item(p, 0).is_favs));
        assertFalse(favourite(user.id, itemId));
    }

    @Test
    public void forwardingAnItemSharesItsPicturesAndCopiesItsText() throws Exception {
        Server.signIn("13911000013");
        HomeHotFragment page = openHotTab();
        ItemTable first = item(page, 0);
        // The style dialog opens at once, so no wait is needed before reading it.
        row(page, 0).findViewById(R.id.ll_bohuo).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        assertTrue(styles instanceof ForwardDialog);
        // 生成多图: the item's pictures (at most nine) and its text copied.
        styles.findViewById(R.id.rb_first).performClick();
        styles.findViewById(R.id.tv_confirm).performClick();
        final BTCMainActivity main = controller.get();
        // Polled because the share intent is not started within the click itself.
        Server.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share goes through a chooser that wraps an ACTION_SEND_MULTIPLE intent in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> pictures = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Capped at nine: an item with 12 pictures shares 9, one with 4 shares 4.
        assertEquals(Math.min(9, first.item_img_list.size()), pictures.size());
        for (int i = 0; i < pictures.size(); i++) {
            // Saved under the URL's last segment, ".jpg" added when the URL has none.
            String url = first.item_img_list.get(i).img;
            // For example, ".../a/b.png" is saved as b.png.jpg and ".../a/c.jpg" as c.jpg; a URL
            // with ".jpg" anywhere in it gets no suffix.
            String name = url.substring(url.lastIndexOf('/') + 1) + (url.contains(".jpg") ? "" : ".jpg");
            assertTrue(new File(ShareToolUtil.sharePicPath, name).isFile());
        }
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the item's desc.
        assertEquals(first.desc, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("商品描述已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutBuyingOrFavouritingOpensTheLogin() throws Exception {
        // No signIn call, so the user is signed out.
        HomeHotFragment page = openHotTab();
        BTCMainActivity main = controller.get();
        row(page, 0).findViewById(R.id.ll_buy).performClick();
        // With no size picked, the size check runs before the login check, so no screen opens.
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ((ViewGroup) row(page, 0).findViewById(R.id.fl_sku)).getChildAt(0).performClick();
        row(page, 0).findViewById(R.id.ll_buy).performClick();
        // With a size picked, buying starts PopActivity hosting the login page.
        assertEquals(PopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
        // Cleared so the favourite check below cannot pass on the fragment left by the buy
        // attempt.
        PopActivity.gCurrentFragment = null;
        row(page, 0).findViewById(R.id.iv_favs).performClick();
        assertEquals(PopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
        // Neither attempt reached the remark dialog.
        assertEquals(0, remarkDialogs());
    }
}
