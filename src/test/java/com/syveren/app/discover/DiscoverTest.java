/*
 * Exercises the discover feed against the test Server: its three category tabs and paging, opening
 * a picture in the full-screen viewer, forwarding a post and keyword search with its history.
 * Forwarding copies the text to the clipboard, fetches the pictures, then opens a share sheet or
 * the system chooser. setUp grants storage permission so forwarded pictures can be written to
 * files, adds nine picture-less posts to the server's trends table once, and clears the discover
 * search history. Share targets come from two ResolveInfo entries registered for an image
 * ACTION_SEND intent, which gives the share sheet rows to list. Each asynchronous step is awaited
 * with Server.until before its views are read.
 */
package com.syveren.app.discover;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.discover.DiscoverFragment;
import com.syveren.app.fragment.discover.DiscoverTotalFragment;
import com.syveren.app.fragment.search.DiscoverSearchFragment;
import com.syveren.app.fragment.search.DiscoverSearchResultFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover feed by category tabs and paging, forwarding a post's pictures, searching posts. */
@RunWith(AppRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() {
        Server.get();
        // Grants storage write permission so the forward can save the downloaded pictures as
        // files, which the tests then list and decode.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addBuyerShows();
        // Search history survives between tests in shared preferences. Clearing it lets the search
        // test start with a hidden tag list.
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).clearDiscoverSearchHistory();
    }

    /**
     * Posts are written on the server side only (no endpoint adds them): nine older 买家秀 posts without
     * pictures, so that 全部 and 买家秀 run over one page.
     */
    private static void addBuyerShows() {
        // These are the server's live trends rows, so adding to this list changes what the feed
        // returns.
        List<JsonObject> trends = Server.get().state().rows("trends");
        // Locks the state object while checking and adding rows. The test with post 960 locks the
        // same object around its own changes.
        synchronized (Server.get().state()) {
            for (JsonObject t : trends) {
                // The server's state outlives one test, so a row with id 951 means an earlier
                // setUp already added the nine. Returning keeps the feed at 13 posts instead of
                // growing by nine each test.
                if (t.get("id").getAsString().equals("951")) {
                    return;
                }
            }
            // Ids run from 951 to 959 (950 + i). Each post has type 2 and status 1, with title,
            // content and add_time built from i.
            for (int i = 1; i <= 9; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(950 + i));
                t.addProperty("uid", "2");
                t.addProperty("uname", "普通用户");
                t.addProperty("type", "2");
                t.addProperty("title", "晒单第" + i + "篇");
                t.addProperty("content", "收到货了" + i);
                t.addProperty("is_hots", "0");
                t.addProperty("status", "1");
                t.addProperty("add_time", "2020-01-0" + i + " 10:00:00");
                // The empty imgs array is what makes forwarding one of these posts end in the 暂无图片
                // toast.
                t.add("imgs", new JsonArray());
                trends.add(t);
            }
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String shown(View root) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return Screens.texts(root);
    }

    /**
     * The feed's RecyclerView; the search results screen uses rv_attention instead.
     */
    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.rv_discover);
    }

    /** Opens tab 3 of the main screen and waits for its category tabs. */
    private static DiscoverTotalFragment openDiscover(BTCMainActivity main) throws Exception {
        tap(main.findViewById(R.id.tab_three));
        ShadowLooper.idleMainLooper();
        final DiscoverTotalFragment total = (DiscoverTotalFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The category pages appear asynchronously, so this waits until the child fragment manager
        // holds three, one per tab the strip shows.
        Server.until(() -> total.getChildFragmentManager().getFragments().size() == 3);
        return total;
    }

    /** The category page at the given index, once its first page has arrived. */
    private static DiscoverFragment page(DiscoverTotalFragment total, int index) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) total.getView().findViewById(R.id.vp_product);
        // The pager's adapter hands out the page fragment for the index. The wait then lasts until
        // that page has a view and a non-empty list, meaning its first page of posts has been
        // bound.
        final DiscoverFragment page = (DiscoverFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        Server.until(() -> page.getView() != null && list(page.getView()).getAdapter().getItemCount() > 0);
        // Then lets posts due within 100 ms run, so row contents are bound before tests read them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return page;
    }

    @Test
    public void theFeedHasATabPerCategoryAndPages() throws Exception {
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        DiscoverTotalFragment total = openDiscover(main);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) total.getView().findViewById(R.id.tab_product);
        assertEquals("全部\n好物推荐\n买家秀\n", shown(tabs));
        assertEquals("发现", ((android.widget.TextView) total.getView().findViewById(R.id.top_menu_text_title)).getText().toString());
        assertEquals(View.GONE, total.getView().findViewById(R.id.iv_search).getVisibility());

        // 全部: the newest ten of 13 posts; the next page brings the other three, then paging stops
        final DiscoverFragment all = page(total, 0);
        String texts = shown(all.getView());
        assertTrue(texts, texts.startsWith("小美代购\n"));
        assertTrue(texts, texts.contains("玫瑰面霜真的好用\n用了一周，皮肤水润了很多，推荐给大家\n"));
        // Page size is ten: the first load shows 10 of the 13 posts.
        assertEquals(10, list(all.getView()).getAdapter().getItemCount());
        // onLoadmore(null) calls the load-more handler as a pull-up would; the second page brings
        // the remaining three.
        all.onLoadmore(null);
        Server.until(() -> list(all.getView()).getAdapter().getItemCount() == 13);
        // A third call finds nothing more. After 500 ms of idling the count must still be 13, so
        // no rows were appended twice.
        all.onLoadmore(null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(13, list(all.getView()).getAdapter().getItemCount());

        // a picture opens the full-screen viewer on that picture
        GridView grid = (GridView) list(all.getView()).getChildAt(0).findViewById(R.id.gv_image);
        // getView(1, null, grid) builds a fresh cell for the second picture. Its click carries
        // index 1 into the viewer's intent as image_index.
        tap(grid.getAdapter().getView(1, null, grid));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("image_index", -1));
        // image_urls carries the post's picture list, so only containment of trend_901_2.png is
        // checked.
        assertTrue(viewer.getStringExtra("image_urls").contains("trend_901_2.png"));

        // 买家秀: only that category, newest first, ten a page
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertEquals(2, ((android.support.v4.view.ViewPager) total.getView().findViewById(R.id.vp_product)).getCurrentItem());
        DiscoverFragment shows = page(total, 2);
        texts = shown(shows.getView());
        assertTrue(texts, texts.contains("跑鞋到货啦\n"));
        assertFalse(texts, texts.contains("玫瑰面霜真的好用"));
        // The nine added posts plus the seeded buyer shows are more than a page, so exactly ten
        // rows load.
        assertEquals(10, list(shows.getView()).getAdapter().getItemCount());
    }

    /** WeChat's two share screens, as the phone lists them for a picture. */
    private static void installWeChat() {
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.setType("image/*");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addResolveInfoForIntent(send, weChat("com.tencent.mm.ui.tools.ShareImgUI", "发送给朋友"));
        pm.addResolveInfoForIntent(send, weChat("com.tencent.mm.ui.tools.ShareToTimeLineUI", "发送到朋友圈"));
    }

    /**
     * Builds a resolve entry for one activity of the com.tencent.mm package. The package name is
     * set on both the activity info and its application info, and the label is non-localized.
     */
    private static ResolveInfo weChat(String name, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.tencent.mm";
        return info;
    }

    /** Waits for the share sheet the forward opens once the pictures are downloaded; returns its targets. */
    private static GridView shareTargets(final android.app.Activity activity) throws Exception {
        // The sheet is a platform DialogFragment tagged SETTING_DIALOG and added once the pictures
        // have downloaded, so the wait polls the platform fragment manager rather than the support
        // one.
        Server.until(() -> activity.getFragmentManager().findFragmentByTag("SETTING_DIALOG") != null);
        ShadowLooper.idleMainLooper();
        android.app.DialogFragment sheet = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("SETTING_DIALOG");
        return (GridView) sheet.getDialog().findViewById(R.id.gvShare);
    }

    /**
     * Joins the texts of a fresh view built for each adapter position. Example: the two registered
     * targets give "微信好友/群\n微信朋友圈\n".
     */
    private static String names(GridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(Screens.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return sb.toString();
    }

    @Test
    public void forwardCopiesThePostAndSendsItsPicturesToWeChat() throws Exception {
        installWeChat();
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        DiscoverFragment all = page(openDiscover(main), 0);

        // 转发 on the third post (three pictures): its text is copied, its pictures fetched, then the share sheet
        RecyclerView rows = list(all.getView());
        // Scrolls first so the third row is laid out; findViewByPosition returns null for rows
        // that are not.
        rows.scrollToPosition(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.ll_forward));
        assertEquals("内容已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the post's content, not its title.
        assertEquals("清透不油腻，出门前涂一层", clipboard.getText().toString());
        GridView targets = shareTargets(main);
        assertEquals("微信好友/群\n微信朋友圈\n", names(targets));

        // 微信好友/群: each picture once, saved as files, goes to WeChat's share screen
        targets.performItemClick(null, 0, 0);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertEquals("image/*", sent.getType());
        List<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream URI per picture of the post, sent as ACTION_SEND_MULTIPLE to the ShareImgUI
        // activity.
        assertEquals(3, streams.size());
        // the stand-in draws each picture in one colour taken from its name; the saved JPEGs keep it within a few steps
        java.util.Set<Integer> found = new java.util.HashSet<>();
        // Each file in the share folder is decoded and its pixel at (60, 60) compared with each
        // expected colour. The expected colour is the file name's hashCode with 0x404040 ORed in,
        // which sets bit 0x40 in each of the red, green and blue bytes. A file counts for picture
        // i when the three channel differences add up to less than 12, which allows for JPEG
        // shifts. Example: differences of 3, 4 and 2 sum to 9 and match.
        for (java.io.File f : new java.io.File(com.syveren.tframework.utils.ShareToolUtil.sharePicPath).listFiles()) {
            int c = android.graphics.BitmapFactory.decodeFile(f.getPath()).getPixel(60, 60);
            for (int i = 1; i <= 3; i++) {
                int e = ("trend_903_" + i + ".png").hashCode() | 0x404040;
                if (Math.abs((c >> 16 & 255) - (e >> 16 & 255)) + Math.abs((c >> 8 & 255) - (e >> 8 & 255)) + Math.abs((c & 255) - (e & 255)) < 12) {
                    found.add(i);
                }
            }
        }
        // Each of the three pictures must be matched by some file; a file matching more than one
        // picture does not fail this check.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(1, 2, 3)), found);
    }

    @Test
    public void forwardToMomentsSavesThePicturesAndAPostWithoutPicturesIsNotForwarded() throws Exception {
        installWeChat();
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        DiscoverTotalFragment total = openDiscover(main);
        tap(((ViewGroup) ((ViewGroup) total.getView().findViewById(R.id.tab_product)).getChildAt(0)).getChildAt(2));
        DiscoverFragment shows = page(total, 2);

        // a 买家秀 post without pictures: 暂无图片, nothing copied
        RecyclerView rows = list(shows.getView());
        // Position 9 is the last row of the ten-row page, one of the nine added posts with no
        // pictures.
        rows.scrollToPosition(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(rows.getLayoutManager().findViewByPosition(9).findViewById(R.id.ll_forward));
        assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());

        // 跑鞋到货啦 (one picture) to 微信朋友圈: the picture is saved for the moments, then WeChat opens
        rows.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Position 0 is the newest buyer show, 跑鞋到货啦, which has one picture.
        tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_forward));
        // Position 1 of the sheet is 微信朋友圈.
        shareTargets(main).performItemClick(null, 1, 1);
        assertEquals("图片已保存至：" + com.syveren.tframework.utils.ShareToolUtil.shareWechatCirclePicPath, ShadowToast.getTextOfLatestToast());
        // Exactly one file is in the moments folder: the post's single picture.
        assertEquals(1, new java.io.File(com.syveren.tframework.utils.ShareToolUtil.shareWechatCirclePicPath).list().length);
        // A confirm dialog follows the save; confirming it starts the LauncherUI activity of the
        // com.tencent.mm package.
        Dialog circle = ShadowDialog.getLatestDialog();
        tap(circle.findViewById(R.id.tv_confirm));
        Intent wechat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
    }

    @Test
    public void forwardingAFoundPostWhosePicturesFailEndsTheWait() throws Exception {
        // Adds post 960, whose one image URL points at /assets/none.png on the server, so fetching
        // its picture ends in the 图片为空 toast this test waits for.
        synchronized (Server.get().state()) {
            JsonObject t = new JsonObject();
            t.addProperty("id", "960");
            t.addProperty("uid", "2");
            t.addProperty("uname", "普通用户");
            t.addProperty("type", "2");
            t.addProperty("title", "坏图");
            t.addProperty("content", "图片打不开");
            t.addProperty("is_hots", "0");
            t.addProperty("status", "1");
            t.addProperty("add_time", "2020-01-10 10:00:00");
            JsonArray imgs = new JsonArray();
            imgs.add(Server.get().url() + "/assets/none.png");
            t.add("imgs", imgs);
            Server.get().state().rows("trends").add(t);
        }
        // The try/finally removes post 960 under the same lock whatever the outcome, so it never
        // appears in later tests' feeds or searches.
        try {
            // Opens the results screen for 坏图 directly inside a PopActivity, without going through
            // the search screen.
            final PopActivity result = Screens.open(DiscoverSearchResultFragment.newInstance("", "坏图"));
            final RecyclerView found = (RecyclerView) result.findViewById(R.id.rv_attention);
            Server.until(() -> found.getAdapter().getItemCount() == 1);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            tap(found.getChildAt(0).findViewById(R.id.ll_forward));
            Server.until(() -> "图片为空".equals(ShadowToast.getTextOfLatestToast()));
            // Besides the toast, the loading dialog must be closed, so a failed picture fetch does
            // not leave the wait showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            synchronized (Server.get().state()) {
                Server.get().state().rows("trends").removeIf(t -> t.get("id").getAsString().equals("960"));
            }
        }
    }

    @Test
    public void searchFindsPostsByKeywordAndKeepsTheHistory() throws Exception {
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        DiscoverTotalFragment total = openDiscover(main);
        // the search icon is hidden; its handler opens the search screen
        tap(total.getView().findViewById(R.id.iv_search));
        // Built by hand from the recorded intent; the controller is kept so the screen can be
        // paused and resumed later.
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        ActivityController<PopActivity> searchController = Robolectric.buildActivity(PopActivity.class, toSearch).setup();
        PopActivity search = searchController.get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof DiscoverSearchFragment);
        // With the history cleared in setUp, the tag list starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ftl_select_ll).getVisibility());

        ((EditText) search.findViewById(R.id.search_et)).setText("跑鞋");
        tap(search.findViewById(R.id.tv_search));
        PopActivity result = Screens.next(search);
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof DiscoverSearchResultFragment);
        final RecyclerView found = (RecyclerView) result.findViewById(R.id.rv_attention);
        Server.until(() -> found.getAdapter().getItemCount() == 1);
        String texts = shown(found);
        assertTrue(texts, texts.contains("跑鞋到货啦\n轻量跑鞋上脚很舒服，尺码标准\n"));

        // 转发 on a result: text copied, its one picture offered through the system's chooser
        tap(found.getChildAt(0).findViewById(R.id.ll_forward));
        assertEquals("内容已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The chooser starts only after the picture downloads. The wait peeks without taking the
        // intent, and getNextStartedActivity then takes it.
        Server.until(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as EXTRA_INTENT, and that intent's
        // EXTRA_STREAM carries the picture.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // another keyword typed on the results searches again and joins the history
        ((EditText) result.findViewById(R.id.search_et)).setText("面霜");
        tap(result.findViewById(R.id.tv_search));
        // Polls both the count and the text, since the adapter may still hold the earlier 跑鞋
        // result while the count is already 1. shown() idles the looper on each poll.
        Server.until(() -> found.getAdapter().getItemCount() == 1 && shown(found).contains("玫瑰面霜真的好用"));
        ((EditText) result.findViewById(R.id.search_et)).setText("没有这篇");
        tap(result.findViewById(R.id.tv_search));
        // A keyword with no match replaces the list with the 暂无数据 page.
        Server.until(() -> result.findViewById(R.id.ptrl_sv_no).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据\n", shown(result.findViewById(R.id.ptrl_sv_no)));

        // back on the search screen: the history, newest first; a tag searches for it
        searchController.pause().resume();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ftl_select_ll).getVisibility());
        String history = shown(search.findViewById(R.id.ftl_select_ll));
        assertTrue(history, history.contains("跑鞋\n") && history.contains("面霜\n") && history.contains("没有这篇\n"));
        tap(((ViewGroup) search.findViewById(R.id.ftl_select_ll)).getChildAt(0));
        PopActivity again = Screens.next(search);
        // The first tag is the first history entry, so tapping it opens results with that keyword
        // already in the box.
        assertEquals(SharedPrefsUtil.getInstance(search).getDiscoverSearchHistory().get(0),
                ((EditText) again.findViewById(R.id.search_et)).getText().toString());

        // deleting the history asks first; a blank keyword shows 取消 and closes the search
        tap(search.findViewById(R.id.iv_delete));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(tip.getWindow().getDecorView()).contains("是否删除搜索记录？"));
        tap(tip.findViewById(R.id.tv_confirm));
        assertTrue(SharedPrefsUtil.getInstance(search).getDiscoverSearchHistory().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.ftl_select_ll).getVisibility());
        ((EditText) search.findViewById(R.id.search_et)).setText(" ");
        assertEquals("取消", ((android.widget.TextView) search.findViewById(R.id.tv_search)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        assertTrue(search.isFinishing());
    }
}
