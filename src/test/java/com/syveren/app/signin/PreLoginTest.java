/*
 * Checks what the pre-login screen shows from the public settings: the terms page URL, the
 * supplier phone and WeChat, and the login image dialog. preLoginAfterAd reaches the screen the
 * way the app does, through AdActivity, which caches the settings first. The test that skips that
 * path shows the screens with nothing cached. Expected values are read back from the server's
 * /public/settings answer, so the assertions do not depend on their text.
 */
package com.syveren.app.signin;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.dialog.LoginImageDialog;
import com.syveren.app.fragment.TiaoKuanWebViewFragment;
import com.syveren.app.fragment.usernew.UserNewLoginFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.activity.AdActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.syveren.app.signin.LoginTest.shown;
import static com.syveren.app.signin.LoginTest.tap;
import static com.syveren.app.signin.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms of use, the supplier contact and the login ad dialog, on the pre-login screen. */
@RunWith(AppRunner.class)
public class PreLoginTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** The pre-login screen as the app reaches it: AdActivity caches the public settings, then opens it. */
    static PopActivity preLoginAfterAd() throws Exception {
        // setup() takes the activity through create, start and resume.
        final Activity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The settings arrive after a server reply, so the cache is awaited before the clock moves
        // on.
        Server.until(() -> SharedPrefsUtil.getInstance(ad).getPublicSetting() != null);
        // Advances five seconds of looper time so the ad screen's delayed step to the pre-login
        // screen runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        PopActivity pre = Screens.next(ad);
        assertTrue(shown(pre) instanceof UserPreLoginFragment);
        return pre;
    }

    /**
     * Asks for the settings with no token, as a signed-out app would.
     */
    static JsonObject settings() {
        return Server.get().call("/public/settings", null, "{}").getAsJsonObject("data");
    }

    @Test
    public void readTheTermsOfUse() throws Exception {
        PopActivity pre = preLoginAfterAd();
        tap(pre, R.id.ll_register);
        PopActivity terms = Screens.next(pre);
        assertTrue(shown(terms) instanceof TiaoKuanWebViewFragment);
        assertEquals("使用条款", text(terms, R.id.top_menu_text_title));
        WebView web = (WebView) terms.findViewById(R.id.webview);
        // The terms page loads the register_url from the settings.
        assertEquals(settings().get("register_url").getAsString(), shadowOf(web).getLastLoadedUrl());
        tap(terms, R.id.iv_back);
        // The back button closes the terms screen.
        assertTrue(terms.isFinishing());

        // The phone login screen opens the same page.
        PopActivity login = Screens.open(UserNewLoginFragment.newInstance(null));
        tap(login, R.id.ll_register);
        PopActivity terms2 = Screens.next(login);
        assertEquals(settings().get("register_url").getAsString(),
                shadowOf((WebView) terms2.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withoutCachedSettingsThereIsNoPageToLoad() throws Exception {
        // No AdActivity ran in this test, so the settings cache is empty when the terms screen
        // looks for its URL.
        PopActivity terms = Screens.open(TiaoKuanWebViewFragment.newInstance("使用条款", null));
        assertNull(shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("暂无使用条款", ShadowToast.getTextOfLatestToast());

        // Nor a supplier contact: the WeChat label stays hidden and tapping the contact shows nothing.
        PopActivity pre = Screens.open(UserPreLoginFragment.newInstance());
        assertFalse(pre.findViewById(R.id.tv_wechat_text).isShown());
        // The service phone stays as empty text instead of a label with no number.
        assertEquals("", text(pre, R.id.tv_service_tel));
        tap(pre, R.id.tv_contact);
        // Not even a hidden dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void seeTheSupplierContactAndTheLoginAd() throws Exception {
        PopActivity pre = preLoginAfterAd();
        JsonObject settings = settings();
        // The label is the fixed prefix followed by the server's phone number.
        assertEquals("供货商请联系：" + settings.get("service_tele").getAsString(), text(pre, R.id.tv_service_tel));
        assertTrue(pre.findViewById(R.id.tv_wechat_text).isShown());
        assertEquals(settings.get("service_weixin").getAsString(), text(pre, R.id.tv_service_wechat));

        tap(pre, R.id.tv_contact);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginImageDialog);
        assertTrue(dialog.isShowing());
        final ImageView image = (ImageView) dialog.findViewById(R.id.iv_iamge);
        // The image arrives after the dialog shows, so the test waits for a drawable.
        Server.until(() -> image.getDrawable() != null);
        dialog.findViewById(R.id.iv_close).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
