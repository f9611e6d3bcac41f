/*
 * Drives the sign-in screens through Robolectric against the in-process Server from Server.get(),
 * and checks both what the user sees (toasts, the progress dialog, started activities) and what
 * the Server holds (sessions, users, bind status). Each test opens a fragment in a PopActivity
 * with Screens.open and acts on it through LoginTest's tap, type and getCode helpers. Server.until
 * waits for each asynchronous reply before the asserts run. bindCallback queries the same
 * /user_bind/callback endpoint the app uses, so a test can see how the Server classifies a uid
 * before and after binding.
 */
package com.syveren.app.signin;

import android.app.Dialog;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.usernew.UserNewLoginBindFragment;
import com.syveren.app.fragment.usernew.UserNewLoginBindSecondFragment;
import com.syveren.app.fragment.usernew.UserNewLoginFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.signin.LoginTest.getCode;
import static com.syveren.app.signin.LoginTest.session;
import static com.syveren.app.signin.LoginTest.tap;
import static com.syveren.app.signin.LoginTest.text;
import static com.syveren.app.signin.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login (the SDK's stand-in answers as on a phone without WeChat), binding a phone number to a WeChat uid. */
@RunWith(AppRunner.class)
public class WeChatLoginTest {
    @Before
    public void setUp() {
        // Called before each test so the Server is running before any screen sends a request; the
        // returned instance is not needed here.
        Server.get();
    }

    /**
     * Posts a JSON body holding only keyid, with a null second argument, and returns the parsed
     * reply. Tests read its integer status and, once the uid is bound, data.tele. The uid is
     * concatenated without escaping, so it must not contain quotes.
     */
    static JsonObject bindCallback(String uid) {
        return Server.get().call("/user_bind/callback", null, "{\"keyid\":\"" + uid + "\"}");
    }

    @Test
    public void weChatLoginShowsTheErrorAndStoresNoUser() throws Exception {
        PopActivity pre = Screens.open(UserPreLoginFragment.newInstance());
        tap(pre, R.id.ll_wechat_login);
        // The failure toast, a dismissed progress dialog, no session and no current user together
        // show the attempt stopped before anything was stored.
        assertEquals("获取用户资料失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(session());
        assertNull(UserController.getInstance().getUser());
        // No activity was started and the screen is not finishing, so the user stays on the
        // pre-login screen.
        assertNull(shadowOf(pre).getNextStartedActivity());
        assertFalse(pre.isFinishing());

        // The phone login screen's WeChat button takes the same branch.
        ShadowToast.reset();
        PopActivity login = Screens.open(UserNewLoginFragment.newInstance(null));
        tap(login, R.id.ll_wechat_login);
        assertEquals("获取用户资料失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(session());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void bindAPhoneNumberToANewWeChatLogin() throws Exception {
        final String uid = "wx-signin-0501", tele = "13930000501";
        String avatar = Server.get().url() + "/assets/img/wx0501.png";
        // An unbound uid: the stand-in answers status 2, the branch that opens the bind screen.
        assertEquals(2, bindCallback(uid).get("status").getAsInt());
        final PopActivity bind = Screens.open(UserNewLoginBindFragment.newInstance(uid, "微信甲", avatar));
        assertEquals("绑定主账号", text(bind, R.id.pop_title));
        // getCode requests an SMS code for tele, and lastSmsCode reads back the code the Server
        // recorded, so the test types exactly the value the Server expects.
        getCode(bind, tele);
        type(bind, R.id.et_user_code, Server.get().lastSmsCode(tele));
        tap(bind, R.id.tv_tel_login);
        // The bind reply is handled asynchronously, so the test polls for a started activity. peek
        // leaves the intent queued for getNextStartedActivity below.
        Server.until(() -> shadowOf(bind).peekNextStartedActivity() != null);

        assertEquals(BTCMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bind.isFinishing());
        // The WeChat name and avatar become the profile's.
        UserTable user = UserController.getInstance().getUser();
        assertEquals(tele, user.tele);
        assertEquals("微信甲", user.username);
        assertEquals(avatar, user.img);
        // The Server's session table maps the token stored by the app to the new user's id, so
        // client and Server agree on who is signed in.
        assertEquals(user.id, Server.get().state().sessions.get(session()));
        // The next WeChat login with this uid signs this user in.
        JsonObject again = bindCallback(uid);
        // Once the uid is bound, status changes from 2 to 1 and data carries the bound phone
        // number.
        assertEquals(1, again.get("status").getAsInt());
        assertEquals(tele, again.getAsJsonObject("data").get("tele").getAsString());
    }

    @Test
    public void theSecondBindScreenBindsAnExistingAccountOnce() throws Exception {
        final String uid = "wx-signin-0502", tele = "13930000502", other = "13930000503";
        // Creates and signs in the account, records its server-side username, then signs out, so
        // the bind screen runs with no session while the account already exists.
        Server.signIn(tele);
        String name = Server.get().state().userByTele(tele).get("username").getAsString();
        UserController.getInstance().signout();

        // WeChat gave no name or avatar: the account keeps its own.
        final PopActivity bind = Screens.open(UserNewLoginBindSecondFragment.newInstance(uid, null, null));
        getCode(bind, tele);
        String code = Server.get().lastSmsCode(tele);
        // Types a code that is sure to differ from the real one: 999998 if the real code is
        // 999999, otherwise 999999. The error toast is asserted right after the tap, with no
        // Server.until.
        type(bind, R.id.et_user_code, code.equals("999999") ? "999998" : "999999");
        tap(bind, R.id.tv_tel_login);
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        // Reuses the code fetched above; no new code is requested.
        type(bind, R.id.et_user_code, code);
        tap(bind, R.id.tv_tel_login);
        Server.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(BTCMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Null name and avatar leave the account's existing username unchanged.
        assertEquals(name, UserController.getInstance().getUser().username);
        // The Server now reports this uid as bound to tele.
        assertEquals(tele, bindCallback(uid).getAsJsonObject("data").get("tele").getAsString());

        // The same uid can't be bound to a second number: the stand-in's message is shown, nobody is signed in.
        UserController.getInstance().signout();
        final PopActivity bind2 = Screens.open(UserNewLoginBindSecondFragment.newInstance(uid, null, null));
        getCode(bind2, other);
        type(bind2, R.id.et_user_code, Server.get().lastSmsCode(other));
        tap(bind2, R.id.tv_tel_login);
        // Waits for the rejection message from the bind reply before checking that nothing
        // changed.
        Server.until(() -> "该微信已绑定其他手机号".equals(ShadowToast.getTextOfLatestToast()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertNull(session());
        // The failed bind creates no account for the other number and starts no activity.
        assertNull(Server.get().state().userByTele(other));
        assertNull(shadowOf(bind2).getNextStartedActivity());
    }
}
