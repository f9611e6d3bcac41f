/*
 * Tests the full-screen picture viewer reached from a home-page topic and its save button. Each
 * test starts from the first on-sale topic's picture list, read straight from Server. The first
 * test opens the viewer by tapping a picture in the home grid. The second builds the viewer
 * directly and walks through the storage permission prompt, first refusing and then allowing it.
 * Saves are checked by a file in ShareToolUtil.saveIndexPicPath, named after the last path segment
 * of the picture URL.
 */
package com.syveren.app.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.ShareToolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a topic's pictures full screen (ImagePagerActivity) and save one. */
@RunWith(AppRunner.class)
public class ImagePagerTest {
    /**
     * Only the first test assigns this. The second test keeps no controller, so tearDown must skip
     * the shutdown when it is null.
     */
    private ActivityController<BTCMainActivity> controller;

    @Before
    public void setUp() {
        // Called for its side effect before every test; the returned value is discarded.
        Server.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the main screen's remaining lifecycle steps in Android's order: pause before
            // stop, stop before destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Picture URLs of the first topic on sale, as the stand-in lists them. */
    static List<String> firstTopicImages() {
        // Posts type on_sale to /index/index with a null token and takes element 0 of data.list.
        // An empty list throws here rather than returning no URLs.
        JsonObject topic = Server.get().call("/index/index", null, "{\"type\":\"on_sale\"}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        List<String> urls = new ArrayList<>();
        // Keeps the order of topic_img_list, so index 1 here is the picture the grid shows second.
        for (JsonElement e : topic.getAsJsonArray("topic_img_list")) {
            urls.add(e.getAsJsonObject().get("img").getAsString());
        }
        return urls;
    }

    /** Answers the system's permission prompt the viewer raised, as the user would. */
    static void answerPermission(ImagePagerActivity viewer, int result) {
        // Peeking leaves the request in the started-activity queue; receiveResult below needs it
        // matched to its request code.
        Intent prompt = shadowOf(viewer).peekNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Only the first requested permission is checked, so a request for storage plus other
        // permissions still passes.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The reply repeats the requested names but carries a single grant result. Only the first
        // permission is answered.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // RESULT_OK is the activity result code of the prompt itself. Granted or denied is carried
        // in the results array.
        shadowOf(viewer).receiveResult(prompt, android.app.Activity.RESULT_OK, answer);
        // Runs whatever the permission callback posted to the main thread, such as the dialog or
        // the save, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTappedTopicPictureOpensFullScreenAndTheShownOneIsSaved() throws Exception {
        // Storage was allowed when the main screen asked for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup();
        final BTCMainActivity main = controller.get();
        final ViewPager pages = (ViewPager) main.findViewById(R.id.vp_product);
        // The pager's adapter is set only after the home data arrives, so the fragment cannot be
        // taken any earlier.
        Server.until(() -> pages.getAdapter() != null);
        final Fragment onSale = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        // shownGrid returns null until a topic row with a grid of at least two pictures is laid
        // out, so the condition keeps failing until then.
        Server.until(() -> onSale.getView() != null && shownGrid(onSale) != null);
        List<String> urls = firstTopicImages();
        // The tap below uses position 1, so the topic needs a second picture.
        assertTrue(urls.size() >= 2);

        // Tapping the topic's second picture opens the viewer on it.
        GridView grid = shownGrid(onSale);
        // Child 1 is the second visible cell. It matches position 1 only because the grid is not
        // scrolled.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImagePagerActivity viewer = Screens.next(main);
        // Gson reads the JSON array into a raw List of Strings, so equality checks both the URLs
        // and their order.
        assertEquals(urls, new Gson().fromJson(viewer.getIntent().getStringExtra("image_urls"), List.class));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(urls.size(), pager.getAdapter().getCount());
        // The viewer starts on the tapped position, not on 0.
        assertEquals(1, pager.getCurrentItem());
        // One indicator dot per picture.
        assertEquals(urls.size(), ((RecyclerView) viewer.findViewById(R.id.rv_dot)).getAdapter().getItemCount());

        // Swiping back to the first picture and saving it writes that picture where ShareToolUtil keeps saved ones.
        pager.setCurrentItem(0);
        viewer.findViewById(R.id.iv_download_pic).performClick();
        // Keeps the text after the last slash: for .../pics/a.jpg the name is a.jpg. With no
        // slash, lastIndexOf gives -1 and the whole URL is kept.
        String name = urls.get(0).substring(urls.get(0).lastIndexOf('/') + 1);
        final File saved = new File(ShareToolUtil.saveIndexPicPath, name);
        Server.until(() -> saved.isFile() && saved.length() > 0);
        // The toast names the absolute path of the file just checked, so the message and the saved
        // location are tied together.
        assertEquals("图片已保存至：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // Back leaves the viewer.
        viewer.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Only an ACTION_DOWN event is sent, and that alone finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    /** The image grid of the first topic row that shows one. */
    static GridView shownGrid(Fragment page) {
        // The home page's rv_home view is a ListView, despite its id.
        ListView list = (ListView) page.getView().findViewById(R.id.rv_home);
        // Skips header views, so this is the first topic row, assuming the list is at the top.
        View row = list.getChildAt(list.getHeaderViewsCount());
        // Rows are not laid out yet on early polls; returning null tells the caller to keep
        // waiting.
        if (row == null) {
            return null;
        }
        // A row may show its pictures in either grid. The first one shown with at least two cells
        // wins.
        for (int id : new int[]{R.id.gv_image, R.id.gv_image_second}) {
            GridView grid = (GridView) row.findViewById(id);
            if (grid.isShown() && grid.getChildCount() > 1) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void savingAsksForStorageAndARefusalLeadsToTheSettingsPrompt() throws Exception {
        List<String> urls = firstTopicImages();
        // Supplies the same extras the main screen sends, so the viewer can be opened without the
        // home page. Index 0 puts it on the first picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("image_urls", new Gson().toJson(urls)).putExtra("image_index", 0);
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        String name = urls.get(0).substring(urls.get(0).lastIndexOf('/') + 1);
        File saved = new File(ShareToolUtil.saveIndexPicPath, name);
        // Removes a file left by another test, so the exists check below proves nothing was
        // written. A missing file only makes delete return false.
        saved.delete();

        viewer.findViewById(R.id.iv_download_pic).performClick();
        // No storage permission is granted in this test, so the click raises the system prompt,
        // which is refused here.
        answerPermission(viewer, PackageManager.PERMISSION_DENIED);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要读写权限，请在设置中打开", shadowOf(prompt).getMessage().toString());
        // Gives any work started after the refusal a short real-time window, then drains the main
        // looper before checking that no file appeared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(saved.exists());

        // Allowed in the system prompt: the picture is saved.
        viewer.findViewById(R.id.iv_download_pic).performClick();
        answerPermission(viewer, PackageManager.PERMISSION_GRANTED);
        final File file = saved;
        Server.until(() -> file.isFile() && file.length() > 0);
    }
}
