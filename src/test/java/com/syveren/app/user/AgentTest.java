package com.syveren.app.user;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.table.UserTable;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.agent.AgentFragment;
import com.syveren.app.fragment.money.PayWebFragment;
import com.syveren.app.fragment.usernew.UserNewInviteTestShareFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import static com.syveren.app.user.UserScreens.click;
import static com.syveren.app.user.UserScreens.row;
import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP / agent tab for a member and a non-member, share my invite poster (opened from the agent page). */
@RunWith(AppRunner.class)
public class AgentTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** Stores the public settings as the launch screen does. */
    static PublicSettingsResponse settings() throws Exception {
        // The same reply is stored in preferences and returned, so a test's expected agent_url and
        // invite_url match the stored settings.
        PublicSettingsResponse r = new PublicSettingsResponse(new JSONObject(
                Server.get().call("/public/settings", null, "{}").toString()));
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setPublicSetting(new Gson().toJson(r));
        return r;
    }

    /** The middle tab of the main screen, once its ucenter reply is drawn. */
    static AgentFragment agentTab(FragmentActivity main) throws Exception {
        click(main, R.id.tab_middle);
        // The fragment is looked up after the click, so the fragment the tab switch put into
        // fragment_container is returned.
        final AgentFragment agent = (AgentFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The titles for both members and non-members start with VIP, so one wait serves both
        // tests.
        Server.until(() -> text(main, R.id.top_menu_text_title).startsWith("VIP"));
        return agent;
    }

    static FragmentActivity main() {
        // setup() runs the activity through to resume, and idling runs what it posted.
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** What the agent page's script does: an app:// link carrying a base64 JSON command. */
    static void bridge(WebView page, String json) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // NO_WRAP keeps the encoded command free of line breaks inside the URL; the client's own
        // handling decides what happens next.
        client.shouldOverrideUrlLoading(page, "app://" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        ShadowLooper.idleMainLooper();
    }

    static WebResourceRequest request(final String url) {
        // A minimal main-frame GET with no headers; only getUrl carries data.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void nonMemberGetsTheVipPage() throws Exception {
        user("13916160501");
        FragmentActivity main = main();
        agentTab(main);
        assertEquals("VIP购买", text(main, R.id.top_menu_text_title));
        // For a non-member only the purchase panel llVIP is visible, while the member panels and
        // the consult button stay gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llVIP).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llHaveVIP).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llRoot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_consult).getVisibility());
        assertTrue(shadowOf((WebView) main.findViewById(R.id.webviewVIP)).getLastLoadedUrl().endsWith("/h5/dai/vip"));
    }

    @Test
    public void memberCentre() throws Exception {
        // level_id 1 makes this user a member.
        UserTable u = user("13916160502", "level_id", "1");
        // The invite code is read from the user's row on the server, not from the screen.
        String code = row("13916160502").get("invite_code").getAsString();
        String agentUrl = settings().data.agent_url;
        FragmentActivity main = main();
        agentTab(main);
        String shown = UserScreens.texts(main);
        // The screen text is passed as the message, so a failure prints it.
        assertTrue(shown, shown.contains("VIP中心") && shown.contains("用户0502") && shown.contains("会员ID：" + u.id)
                && shown.contains("邀请码：" + code) && shown.contains("VIP会员"));
        WebView page = (WebView) main.findViewById(R.id.webview);
        assertEquals(agentUrl, shadowOf(page).getLastLoadedUrl());
        // the page's own requests carry the session as a cookie
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(agentUrl));
        assertTrue(CookieManager.getInstance().getCookie(agentUrl).contains("token=" + u.token));

        click(main, R.id.llCopy);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare code on the clipboard, without the label the screen shows.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        PopActivity consult = tap(main, R.id.ll_consult);
        assertTrue(shown(consult).getArguments().getString("arg_url").endsWith("/h5/dai/contact_us"));

        // the page's commands: open a page, pay an order
        bridge(page, "{\"method\":\"APPOpenURL\",\"params\":{\"url\":\"" + agentUrl + "/rules\"}}");
        // APPOpenURL starts a screen with WebViewDaiFragment, which gets the URL from the command
        // as arg_url.
        PopActivity opened = Screens.next(main);
        assertTrue(shown(opened) instanceof WebViewDaiFragment);
        assertEquals(agentUrl + "/rules", shown(opened).getArguments().getString("arg_url"));
        // APPOrderPage starts its screen for a result, so it is read with
        // getNextStartedActivityForResult, and the fragment is checked through the static
        // PopActivity.gCurrentFragment.
        bridge(page, "{\"method\":\"APPOrderPage\",\"params\":{\"order_id\":\"1101\"}}");
        assertEquals(PopActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent()
                .getClassName());
        assertTrue(PopActivity.gCurrentFragment instanceof PayWebFragment);
    }

    @Test
    public void shareMyInvitePoster() throws Exception {
        user("13916160503", "level_id", "1");
        String code = row("13916160503").get("invite_code").getAsString();
        String inviteUrl = settings().data.invite_url;
        FragmentActivity main = main();
        agentTab(main);
        // The APPInvite command is what opens the share screen.
        bridge((WebView) main.findViewById(R.id.webview), "{\"method\":\"APPInvite\"}");
        final PopActivity share = Screens.next(main);
        assertTrue(shown(share) instanceof UserNewInviteTestShareFragment);
        assertEquals("分享好友", text(share, R.id.pop_title));

        // the poster: the picture with the QR code of my invite link drawn below its middle
        final ImageView poster = (ImageView) share.findViewById(R.id.iv_test);
        // The poster is drawn after its own load, so the test waits for a BitmapDrawable.
        Server.until(() -> poster.getDrawable() instanceof BitmapDrawable);
        Bitmap bm = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        // The code's left edge is 145 pixels left of the centre, half of its 290 width, and its
        // top is 120 pixels below the centre; for example, a 750 by 1334 bitmap gives x 230 and y
        // 787.
        int x = bm.getWidth() / 2 - 145, y = bm.getHeight() / 2 + 120;
        // the 290-pixel code, in a white margin as a reader needs
        int[] pixels = new int[330 * 330];
        java.util.Arrays.fill(pixels, Color.WHITE);
        // An offset of 20 rows and 20 columns with a stride of 330 places the copied code in the
        // middle of the white square.
        bm.getPixels(pixels, 20 * 330 + 20, 330, x, y, 290, 290);
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(330, 330, pixels)))).getText();
        // The code must decode to the invite URL followed by ?c= and the user's invite code.
        assertEquals(inviteUrl + "?c=" + code, decoded);

        // share it: saved as a picture and handed to the system's chooser
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(share, R.id.ll_share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Other screens may be started before the chooser; the loop skips them and ends on null if
        // no chooser was started.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(share).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ddgsharepost.jpg", stream.getLastPathSegment());
        // A non-empty file at the stream's path shows the poster was written before it was shared.
        assertTrue(new File(stream.getPath()).length() > 0);
    }
}
