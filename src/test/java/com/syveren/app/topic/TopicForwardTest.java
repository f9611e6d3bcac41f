package com.syveren.app.topic;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.home.HomeForwardFragment;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.syveren.app.topic.TopicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic's price markup; forwarding its items, its pictures or its list; sharing it with a markup. */
@RunWith(AppRunner.class)
public class TopicForwardTest {
    @Before
    public void setUp() throws Exception {
        Server.get();
        Application app = RuntimeEnvironment.getApplication();
        // Grants write permission so fastBohuoOfAWholeTopic can save pictures to storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // WeChat's "send to a friend" screen, the one share target the share sheet lists.
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.setType("image/*");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        wechat.activityInfo.applicationInfo = new ApplicationInfo();
        wechat.activityInfo.applicationInfo.packageName = "com.tencent.mm";
        wechat.nonLocalizedLabel = "发送给朋友";
        // Registers the entry so image send queries return it; shareToWechat asserts the sheet
        // lists exactly this one item.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, wechat);
    }

    /** The price-markup dialog the last tap opened: types the amount and confirms. */
    static void markup(PopActivity pop, String amount) {
        // Idles the main looper first so the dialog opened by the preceding tap is attached before
        // the lookup, and again after confirming so work posted by the confirm runs.
        ShadowLooper.idleMainLooper();
        // Throws a NullPointerException if no SETTING_DIALOG fragment is present, so callers must
        // have opened one.
        Dialog dialog = ((DialogFragment) pop.getFragmentManager().findFragmentByTag("SETTING_DIALOG")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_setting_price)).setText(amount);
        dialog.findViewById(R.id.tv_setting_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the primary clip's first item; fails if nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Waits for the share sheet and taps its WeChat entry: the intent sent to WeChat. */
    static Intent shareToWechat(PopActivity pop) throws Exception {
        // The SETTING_DIALOG tag is also used by the markup dialog, so the test polls until the
        // tagged fragment's dialog contains the share grid.
        Server.until(() -> {
            DialogFragment f = (DialogFragment) pop.getFragmentManager().findFragmentByTag("SETTING_DIALOG");
            return f != null && f.getDialog() != null && f.getDialog().findViewById(R.id.gvShare) != null;
        });
        GridView grid = (GridView) ((DialogFragment) pop.getFragmentManager().findFragmentByTag("SETTING_DIALOG")).getDialog().findViewById(R.id.gvShare);
        // Exactly one entry, the one registered in setUp.
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking position 0 starts the send; the looper is idled so the start is recorded before
        // it is read.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowLooper.idleMainLooper();
        return shadowOf(pop).getNextStartedActivity();
    }

    static JsonObject lastShare() {
        // Copies the shares table into a list and returns its last row, the most recent share;
        // throws if the table is empty.
        ArrayList<JsonObject> shares = new ArrayList<>(Server.get().state().rows("shares"));
        return shares.get(shares.size() - 1);
    }

    @Test
    public void setTheTopicsPriceMarkup() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        tap(topic.findViewById(R.id.iv_setting));
        // A non-numeric amount is refused with a toast and nothing is saved; the dialog stays
        // open, so it is cancelled by hand.
        markup(topic, "abc");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((DialogFragment) topic.getFragmentManager().findFragmentByTag("SETTING_DIALOG")).getDialog().findViewById(R.id.tv_setting_cancel).performClick();
        tap(topic.findViewById(R.id.iv_setting));
        markup(topic, "5.50");
        // The markup is stored under the topic id plus SETTING, 101SETTING. 5.50 is saved as 5.5,
        // and the row price becomes 133.00 + 5.5 = 138.50, followed by the markup note.
        assertEquals("5.5", SharedPrefsUtil.getInstance(topic).getAddPrice("101SETTING"));
        assertTrue(Screens.texts(row(topic, 0)).contains("价格138.50  【已加价5.5元】元"));
        // The dialog shows the markup again; clearing it drops the markup.
        tap(topic.findViewById(R.id.iv_setting));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) topic.getFragmentManager().findFragmentByTag("SETTING_DIALOG")).getDialog();
        // Reopened, the dialog is filled in with the saved markup.
        assertEquals("5.5", ((EditText) dialog.findViewById(R.id.et_setting_price)).getText().toString());
        markup(topic, "");
        // An empty amount removes the key, so the row shows 133.00 again.
        assertNull(SharedPrefsUtil.getInstance(topic).getAddPrice("101SETTING"));
        assertTrue(Screens.texts(row(topic, 0)).contains("价格133.00元"));
    }

    @Test
    public void forwardOneItemAsPictures() throws Exception {
        // signIn returns the user record; its id must appear in the share row.
        String uid = Server.signIn("13951500020").id;
        PopActivity topic = openTopic("美妆专场");
        row(topic, 0).findViewById(R.id.ll_bohuo).performClick();
        // The row's 播货 button asks for a markup first; 5 makes the copied price 133.00 + 5 =
        // 138.00.
        markup(topic, "5");
        assertEquals("玫瑰保湿面霜 深层补水 温和不刺激 价格138.00元", clipboard());
        // After the markup the forward-style dialog appears; rb_first plus confirm picks the style
        // under test.
        ForwardDialog style = (ForwardDialog) ShadowDialog.getLatestDialog();
        style.findViewById(R.id.rb_first).performClick();
        style.findViewById(R.id.tv_confirm).performClick();
        Intent sent = shareToWechat(topic);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // SEND_MULTIPLE with three streams: this style sends several pictures at once, unlike the
        // single-picture styles in theOtherForwardStyles.
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        JsonObject share = lastShare();
        // Joins the share row's fields with slashes: the user, item 1001, topic 101 and type 9.
        assertEquals(uid + "/1001/101/9", share.get("uid").getAsString() + "/" + share.get("item_id").getAsString() + "/"
                + share.get("topic_id").getAsString() + "/" + share.get("type").getAsString());
        // The forwarded item is recorded as JSON containing its id in the topic's 播货 list in
        // preferences.
        assertTrue(SharedPrefsUtil.getInstance(topic).getBoHuoList("101").contains("\"id\":\"1001\""));
    }

    @Test
    public void longPressCopiesThePressedRowsText() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        View first = row(topic, 0);
        row(topic, 2);                              // a later row is bound after it
        // Long-pressing the first row's title must copy that row's text, not that of the row bound
        // last; the price is 133.00 because no markup is set.
        first.findViewById(R.id.tv_pro_title).performLongClick();
        assertEquals("玫瑰保湿面霜 深层补水 温和不刺激 价格133.00元", clipboard());
    }

    @Test
    public void forwardTheTopicsOwnPictures() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        row(topic, -1).findViewById(R.id.ll_zhuanfa).performClick();
        // An empty markup keeps prices unchanged; the header's text is copied and the topic's
        // three pictures are sent.
        markup(topic, "");
        assertEquals("全场护肤彩妆 低至3折", clipboard());
        Intent sent = shareToWechat(topic);
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void forwardTheTopicAsATextList() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        row(topic, -1).findViewById(R.id.ll_forward).performClick();
        // A markup of 10 leads to the forward list screen, where prices become 133.00 + 10 =
        // 143.00 and the lipstick shows 81.00.
        markup(topic, "10");
        PopActivity forward = Screens.next(topic);
        assertTrue(shown(forward) instanceof HomeForwardFragment);
        final ListView list = (ListView) forward.findViewById(R.id.rv_home);
        // Once loaded, the list holds the topic's three items.
        Server.until(() -> list.getAdapter().getCount() == 3);
        assertTrue(Screens.texts(forward.getWindow().getDecorView()).contains("会场商品：3件"));
        tap(forward.findViewById(R.id.rl_forward));
        // Forwarding with nothing selected is refused with a toast.
        assertEquals("请选择要转发的商品", ShadowToast.getTextOfLatestToast());
        // Selects rows 0 and 2. The copied text is the header line followed by one line per
        // selected item, in list order.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        tap(forward.findViewById(R.id.rl_forward));
        assertEquals("全场护肤彩妆 低至3折\n玫瑰保湿面霜 深层补水 温和不刺激 价格143.00元\n丝绒口红 哑光质地 持久显色 价格81.00元", clipboard());
        Server.until(() -> shadowOf(forward).peekNextStartedActivity() != null);
        // The forward screen starts a chooser; the real send intent is its EXTRA_INTENT, with one
        // picture for each selected item.
        Intent chooser = shadowOf(forward).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // The on-screen counter counts the two items just forwarded.
        assertTrue(Screens.texts(forward.getWindow().getDecorView()).contains("已播货：2件"));
    }

    static Dialog sheet(PopActivity pop) {
        // Returns the dialog of whichever fragment currently holds the SETTING_DIALOG tag.
        return ((DialogFragment) pop.getFragmentManager().findFragmentByTag("SETTING_DIALOG")).getDialog();
    }

    @Test
    public void fastBohuoOfAWholeTopic() throws Exception {
        String uid = Server.signIn("13951500021").id;
        PopActivity topic = openTopic("美妆专场");
        // The toolbar's 播货 button first asks for a markup for the whole topic, then shows a sheet
        // that steps through items one at a time.
        tap(topic.findViewById(R.id.ll_bohuo));
        Server.until(() -> topic.getFragmentManager().findFragmentByTag("SETTING_DIALOG") != null);
        markup(topic, "10");
        String first = Screens.texts(sheet(topic).getWindow().getDecorView());
        // Item 1 with markup 10: 133.00 + 10 = 143.00, followed by the markup note.
        assertTrue(first, first.contains("第1号") && first.contains("价格143.00  【已加价10元】元"));
        tap(sheet(topic).findViewById(R.id.iv_up));
        // At item 1 the up button only shows a toast; next moves on to item 2.
        assertEquals("没有上一个了", ShadowToast.getTextOfLatestToast());
        tap(sheet(topic).findViewById(R.id.iv_next));
        String second = Screens.texts(sheet(topic).getWindow().getDecorView());
        assertTrue(second, second.contains("第2号") && second.contains("价格102.00  【已加价10元】元"));
        CharSequence desc = ((android.widget.TextView) sheet(topic).findViewById(R.id.tv_pro_desc)).getText();
        // The markup note is the first foreground-colour span in the description, and it covers
        // exactly 【已加价10元】.
        Object red = ((android.text.Spanned) desc).getSpans(0, desc.length(), android.text.style.ForegroundColorSpan.class)[0];
        assertEquals("【已加价10元】", desc.subSequence(((android.text.Spanned) desc).getSpanStart(red), ((android.text.Spanned) desc).getSpanEnd(red)).toString());
        // Two more steps reach item 3 and then try to go past it; the toast shows there are only
        // three items.
        tap(sheet(topic).findViewById(R.id.iv_next));
        tap(sheet(topic).findViewById(R.id.iv_next));
        assertEquals("没有下一页了", ShadowToast.getTextOfLatestToast());
        // 播货 of the third item in the preset style (a text picture, then the item's pictures): share type 4.
        tap(sheet(topic).findViewById(R.id.rl_bohuo));
        // 播货 from the sheet uses the item shown, item 3, and copies its text with the marked-up
        // price 81.00.
        assertEquals("丝绒口红 哑光质地 持久显色 价格81.00元", clipboard());
        Intent sent = shareToWechat(topic);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The text picture plus the item's single picture give two streams.
        assertEquals(1 + 1, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        JsonObject share = lastShare();
        assertEquals(uid + "/1003/4", share.get("uid").getAsString() + "/" + share.get("item_id").getAsString() + "/" + share.get("type").getAsString());
        // Saving every item's picture with its price text to the phone.
        tap(topic.findViewById(R.id.ll_bohuo));
        Server.until(() -> topic.getFragmentManager().findFragmentByTag("SETTING_DIALOG") != null);
        markup(topic, "10");
        ((android.widget.RadioButton) sheet(topic).findViewById(R.id.rb_third)).setChecked(true);
        tap(sheet(topic).findViewById(R.id.ll_save));
        Server.until(() -> ShadowDialog.getLatestDialog() instanceof com.syveren.app.dialog.SaveForwardPhotoDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes));
        Server.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已全部保存至"));
        // The toast names ShareToolUtil.saveIndexPicPath, and item 1002's picture is saved there
        // as 1002.jpg.
        assertEquals("图片已全部保存至" + ShareToolUtil.saveIndexPicPath, ShadowToast.getTextOfLatestToast());
        assertTrue(new java.io.File(ShareToolUtil.saveIndexPicPath, "1002.jpg").isFile());
        // Saving every item's price poster, from the sheet opened again.
        sheet(topic).cancel();
        ShadowLooper.idleMainLooper();
        tap(topic.findViewById(R.id.ll_bohuo));
        Server.until(() -> topic.getFragmentManager().findFragmentByTag("SETTING_DIALOG") != null);
        markup(topic, "10");
        ((android.widget.RadioButton) sheet(topic).findViewById(R.id.rb_fourth)).setChecked(true);
        tap(sheet(topic).findViewById(R.id.ll_save_multi));
        // Also checks isShowing, so the earlier, already dismissed SaveForwardPhotoDialog can't
        // end the wait.
        Server.until(() -> ShadowDialog.getLatestDialog() instanceof com.syveren.app.dialog.SaveForwardPhotoDialog
                && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes));
        Server.until(() -> ("图片已全部保存至" + ShareToolUtil.saveNinePicPath).equals(ShadowToast.getTextOfLatestToast()));
        // Posters are saved under saveNinePicPath; the file is named after the poster file with
        // .jpg appended.
        assertTrue(new java.io.File(ShareToolUtil.saveNinePicPath, "item_1003_price.png.jpg").isFile());
    }

    @Test
    public void shareATopicWithAMarkup() throws Exception {
        storeSettings();
        String uid = Server.signIn("13951500024").id;
        PopActivity topic = openTopic("美妆专场");
        // the header's button is named by what it opens
        assertEquals("分享会场", Screens.texts(row(topic, -1).findViewById(R.id.ll_consult)).trim());
        // Opens the share screen for the topic as the next PopActivity.
        row(topic, -1).findViewById(R.id.ll_consult).performClick();
        PopActivity share = Screens.next(topic);
        final android.widget.TextView link = (android.widget.TextView) share.findViewById(R.id.text_herf);
        // The share link arrives asynchronously, so the test waits until the link text is set.
        Server.until(() -> link.getText().length() > 0);
        // The link root is the Server URL without /index.php/api; share links continue with /s/
        // and a code.
        String root = Server.get().url().replace("/index.php/api", "");
        assertTrue(link.getText().toString().startsWith(root + "/s/"));
        // The title and the link are copied on separate lines as soon as the link is shown.
        assertEquals(((android.widget.TextView) share.findViewById(R.id.tv_pro_title)).getText() + "\n" + link.getText(), clipboard());
        tap(share.findViewById(R.id.ll_widget_add));
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.et_add_price)).setText("15");
        tap(custom.findViewById(R.id.ll_yes));
        assertEquals("15元", ((android.widget.TextView) share.findViewById(R.id.tv_widget_add)).getText().toString());
        tap(share.findViewById(R.id.ll_twenty_add));
        // As pictures: the link with the markup is shortened and copied, the topic's pictures go to WeChat.
        tap(share.findViewById(R.id.llShare));
        // Sharing stores the chosen markup under 101SETTING before the send.
        assertEquals("20", SharedPrefsUtil.getInstance(share).getAddPrice("101SETTING"));
        Intent sent = shareToWechat(share);
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // The short code is everything after the last slash of the copied link; shortUrls maps it
        // to the h5 share URL with topic_id 101 and add_price 20.
        String code = clipboard().substring(clipboard().lastIndexOf('/') + 1);
        assertEquals(root + "/index.php/h5/share?topic_id=101&add_price=20", Server.get().state().shortUrls.get(code));
        JsonObject shared = lastShare();
        // The share row holds the user, topic 101 and type 12.
        assertEquals(uid + "/101/12", shared.get("uid").getAsString() + "/" + shared.get("topic_id").getAsString() + "/" + shared.get("type").getAsString());
        // As a WeChat link card: the share stand-in answers as a phone without WeChat.
        tap(share.findViewById(R.id.llSecond));
        tap(share.findViewById(R.id.llShare));
        Server.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("全场护肤彩妆 低至3折", clipboard());
    }

    /** 播货 of one item row in one forward style (the style's radio button). */
    static void forwardItem(PopActivity topic, int row, int style) {
        row(topic, row).findViewById(R.id.ll_bohuo).performClick();
        // An empty markup keeps prices unchanged; the forward-style dialog comes next.
        markup(topic, "");
        ForwardDialog dialog = (ForwardDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(style).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idles the looper so the share work posted by confirm runs before shareToWechat starts
        // polling.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOtherForwardStyles() throws Exception {
        PopActivity topic = openTopic("美妆专场");
        // A text picture first, then the item's two pictures (share type 8).
        forwardItem(topic, 1, R.id.rb_second);
        Intent sent = shareToWechat(topic);
        // A text picture plus the item's two pictures give 1 + 2 = 3 streams.
        assertEquals(1 + 2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("8", lastShare().get("type").getAsString());
        // The first picture with the text drawn on it (type 10): one picture, sent alone.
        forwardItem(topic, 1, R.id.rb_third);
        sent = shareToWechat(topic);
        // Single-picture styles send with ACTION_SEND rather than SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("10", lastShare().get("type").getAsString());
        // The item's price poster (img5) with the share price drawn on it (type 11).
        forwardItem(topic, 1, R.id.rb_fourth);
        sent = shareToWechat(topic);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("11", lastShare().get("type").getAsString());
    }
}
