/*
 * Robolectric tests that drive the account settings screen against the in-process Server and then
 * check both the views and the Server's stored rows. Each test signs a user in with
 * UserScreens.user and reaches the settings PopActivity through settings(), which waits until the
 * user's data has been drawn. Server.until polls for replies that arrive asynchronously.
 * ShadowLooper.idleMainLooper flushes work posted to the main thread, such as dialogs and started
 * intents, before views or shadows are read. The dialog and camera helpers are used by the first
 * two tests.
 */
package com.syveren.app.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.setting.FeedbackFragment;
import com.syveren.app.fragment.usernew.UserNewEditFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.user.UserScreens.click;
import static com.syveren.app.user.UserScreens.row;
import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.texts;
import static com.syveren.app.user.UserScreens.user;
import static com.syveren.app.user.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile, log out, the remark switch, send feedback (the settings screen). */
@RunWith(AppRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        // Runs before every test so the shared Server is in place before any screen sends a
        // request.
        Server.get();
    }

    /** The settings screen opened from the account tab's gear, once the user is loaded. */
    static PopActivity settings() throws Exception {
        // The gear only leads to settings from a tab that has already loaded the user, so the tab
        // is opened and awaited first; tap then returns the PopActivity that the gear started.
        UserFragment tab = userTab();
        final PopActivity edit = tap(tab.getActivity(), R.id.iv_setting);
        assertTrue(shown(edit) instanceof UserNewEditFragment);
        // tv_daigou_no fills in only once the user's data is on the screen; reading the other
        // fields before then could find them empty.
        Server.until(() -> text(edit, R.id.tv_daigou_no).length() > 0);
        return edit;
    }

    /** Types a name in the name dialog and confirms or cancels it. */
    static void editName(Activity edit, String name, boolean confirm) {
        // click idles the main looper, so the name dialog is showing by the time getLatestDialog
        // looks for it.
        click(edit, R.id.rl_user_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(name);
        // The same dialog serves both outcomes; confirm chooses tv_confirm, otherwise tv_cancel.
        dialog.findViewById(confirm ? R.id.tv_confirm : R.id.tv_cancel).performClick();
    }

    /** Lets a camera app answer the capture intent. */
    static void cameraApp() {
        // By default Robolectric's package manager resolves no activity for the capture intent;
        // this ResolveInfo gives it one handler, and a test that leaves this out sees the
        // no-camera path.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.camera";
        // The registration matches an intent that carries only the ACTION_IMAGE_CAPTURE action,
        // which is the intent the avatar popup's first item launches.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    @Test
    public void editNameAndAvatarThenSave() throws Exception {
        UserTable u = user("13916160101");
        PopActivity edit = settings();
        String shown = texts(edit);
        // texts joins every text on the screen; the default name is "用户" followed by the phone's
        // last four digits, so "13916160101" shows "用户0101".
        assertTrue(shown, shown.contains("个人设置") && shown.contains("用户0101") && shown.contains("13916160101")
                && shown.contains(u.id));

        // The name is given with surrounding spaces, and "花花" is expected back, so the name is
        // trimmed before it is shown.
        editName(edit, "  花花 ", true);
        assertEquals("花花", text(edit, R.id.tv_user_name));

        // the avatar: 拍照 with the permissions granted, the camera app hands back a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions granted and a camera app resolving the intent, choosing "拍照" goes
        // straight to launching the capture intent.
        cameraApp();
        click(edit, R.id.rl_head_avatar);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拍照", shadowOf(popup).getItems()[0]);
        shadowOf(popup).clickOnItem(0);
        // The capture intent is started from posted work, so the looper must run before the
        // started intent can be read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A camera returns its thumbnail as a Bitmap in the "data" extra, so the screen receives a
        // 400×300 photo as an OK result of the captured intent.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ShadowLooper.idleMainLooper();

        click(edit, R.id.toprightbtn);
        // The activity finishes only after the save has been accepted, so waiting for isFinishing
        // orders the checks below after the Server wrote the row.
        Server.until(edit::isFinishing);
        JsonObject me = row("13916160101");
        assertEquals("花花", me.get("username").getAsString());
        // The uploaded photo is kept in the Server's avatars map under the user id, and the row's
        // img points to it through "/assets/avatar?uid=" plus that id.
        assertTrue(Server.get().state().avatars.containsKey(u.id));
        assertTrue(me.get("img").getAsString().contains("/assets/avatar?uid=" + u.id));
        // Besides the Server's row, the in-memory user held by UserController must carry the new
        // name.
        assertEquals("花花", UserController.getInstance().getUser().username);
    }

    @Test
    public void cancelEmptyNameAndNoCamera() throws Exception {
        user("13916160102");
        PopActivity edit = settings();
        editName(edit, "不要", false);
        // Cancelling the dialog leaves the default name "用户0102" on screen.
        assertEquals("用户0102", text(edit, R.id.tv_user_name));

        // no camera app answers: the photo stand-in reports it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No cameraApp() call here, so nothing answers the capture intent and the screen shows
        // "没有可用的相机" instead.
        click(edit, R.id.rl_head_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());

        // an empty name is refused by the server and the screen stays
        editName(edit, "", true);
        // An empty name passes the dialog and is shown as empty; the check happens only when
        // saving.
        assertEquals("", text(edit, R.id.tv_user_name));
        click(edit, R.id.toprightbtn);
        // The refusal arrives as the toast "昵称不能为空"; until it appears, the save is still pending.
        Server.until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The screen stays open and the stored row keeps the old name.
        assertEquals("用户0102", row("13916160102").get("username").getAsString());
    }

    @Test
    public void logOutClosesTheMainScreen() throws Exception {
        user("13916160103");
        // The main activity is built here instead of using userTab, so that the test can check
        // logging out finishes it as well.
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // tab_five switches to the account tab, which the main activity places in
        // fragment_container.
        click(main, R.id.tab_five);
        ShadowLooper.idleMainLooper();
        final UserFragment tab = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // ll_login becomes visible once the signed-in dashboard has loaded.
        Server.until(() -> tab.getView().findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        final PopActivity edit = tap(main, R.id.iv_setting);
        Server.until(() -> text(edit, R.id.tv_daigou_no).length() > 0);

        // tv_login_out opens the pre-login screen in a new PopActivity.
        PopActivity login = tap(edit, R.id.tv_login_out);
        assertTrue(shown(login) instanceof UserPreLoginFragment);
        assertTrue(edit.isFinishing());
        assertTrue(main.isFinishing());
        // Logging out closes settings and main, marks UserController as not ready and removes the
        // stored session.
        assertFalse(UserController.getInstance().isUserReady());
        assertNull(SharedPrefsUtil.getInstance(edit).getSession());
    }

    @Test
    public void theRemarkSwitchIsKept() throws Exception {
        user("13916160104");
        PopActivity edit = settings();
        // The switch starts as on, with iv_switch_open showing.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_switch_open).getVisibility());
        click(edit, R.id.rl_switch);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_switch_close).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.iv_switch_open).getVisibility());
        // Turning it off stores "0" as the BeiZhu status in the shared preferences.
        assertEquals("0", SharedPrefsUtil.getInstance(edit).getBeiZhuStatus());

        // opened again, the screen shows it off; a tap turns it back on
        PopActivity again = settings();
        // A newly opened settings screen reads the stored "0" and starts with the switch off.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_close).getVisibility());
        click(again, R.id.rl_switch);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_open).getVisibility());
        // Turning it back on leaves the status null or empty rather than storing another value, so
        // "on" means the stored "0" is absent.
        assertTrue(SharedPrefsUtil.getInstance(edit).getBeiZhuStatus() == null
                || SharedPrefsUtil.getInstance(edit).getBeiZhuStatus().isEmpty());
    }

    @Test
    public void sendFeedback() throws Exception {
        UserTable u = user("13916160105");
        PopActivity edit = settings();
        // rl_feedback opens FeedbackFragment in its own PopActivity.
        PopActivity feedback = tap(edit, R.id.rl_feedback);
        assertTrue(shown(feedback) instanceof FeedbackFragment);
        assertEquals("意见反馈", text(feedback, R.id.pop_title));

        click(feedback, R.id.tv_submit);
        // Submitting with no text is stopped on the screen with the toast "请输入反馈内容".
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多上些零食");
        click(feedback, R.id.tv_submit);
        // The feedback screen finishes once its submission is accepted, and the success toast
        // follows.
        Server.until(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = null;
        // The feedback rows are scanned for this user's uid; if several match, the last one in row
        // order is kept.
        for (JsonObject f : Server.get().state().rows("feedbacks")) {
            if (f.get("uid").getAsString().equals(u.id)) {
                sent = f;
            }
        }
        assertEquals("希望多上些零食", sent.get("info").getAsString());
    }
}
