/*
 * Walks the phone-number login from start to finish. The pre-login screen opens the login screen,
 * and a code is requested from the server. The code the server last produced is typed in, then the
 * session, the stored user and the started main screen are checked. The second test runs the
 * screen's checks in order: an empty number, a short number, a login with no code requested, a
 * number the server refuses, the 60-second resend lock, a wrong code, and a number changed after
 * the code was sent. The static helpers are shared with the other sign-in tests in this package.
 */
package com.syveren.app.signin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.usernew.UserNewLoginFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with a phone number and the SMS code, and the checks the login screen makes. */
@RunWith(AppRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /**
     * Idling after the click puts toasts, posted work and started screens in place before the
     * caller checks them.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the fragment in pop_container, where a pop screen holds its content.
     */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.pop_container);
    }

    /** Taps 获取验证码 and waits for the stand-in's reply. */
    static void getCode(Activity screen, String tele) throws Exception {
        type(screen, R.id.et_user_tel, tele);
        tap(screen, R.id.tv_get_code);
        // The toast follows the server's reply, so this waits instead of checking at once.
        Server.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the session kept in shared preferences. Null means no one is signed in.
     */
    static String session() {
        return SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getSession();
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        String tele = "13930000301";
        PopActivity pre = Screens.open(UserPreLoginFragment.newInstance());
        tap(pre, R.id.tv_tel_login);
        PopActivity login = Screens.next(pre);
        assertTrue(shown(login) instanceof UserNewLoginFragment);
        assertEquals("手机号登录", text(login, R.id.pop_title));

        getCode(login, tele);
        // Once a code is sent, the button becomes a countdown ending in s后重发 and stops taking
        // clicks.
        assertTrue(text(login, R.id.tv_get_code).endsWith("s后重发"));
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        // lastSmsCode gives the code the server produced for this number, as if read from the
        // message.
        type(login, R.id.et_user_code, Server.get().lastSmsCode(tele));
        tap(login, R.id.tv_tel_login);
        // Login completes asynchronously, and the stored session is the sign that it is done.
        Server.until(() -> session() != null);

        UserTable user = UserController.getInstance().getUser();
        assertEquals(tele, user.tele);
        JsonObject stored = Server.get().state().userByTele(tele);
        assertEquals(user.id, stored.get("id").getAsString());
        // The stored session is a key in the server's session map that points to this user's id,
        // so app and server agree on who is signed in.
        assertEquals(user.id, Server.get().state().sessions.get(session()));
        assertEquals(BTCMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // FinishLoginPageEvent closes the login pages.
        assertTrue(login.isFinishing());
        assertTrue(pre.isFinishing());
    }

    @Test
    public void theLoginScreenChecksNumberAndCode() throws Exception {
        String tele = "13930000302";
        PopActivity login = Screens.open(UserNewLoginFragment.newInstance(null));
        // No number is typed yet, so the number check comes first.
        tap(login, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the length check.
        type(login, R.id.et_user_tel, "1393000030");
        tap(login, R.id.tv_get_code);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // With a code typed but the same short number, login is refused on length before any code
        // check.
        type(login, R.id.et_user_code, "123456");
        tap(login, R.id.tv_tel_login);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_tel, tele);
        // A valid number with a code that was never requested is refused by the screen itself.
        tap(login, R.id.tv_tel_login);
        assertEquals("请重新获取验证码!", ShadowToast.getTextOfLatestToast());

        // The stand-in refuses a number that is not a mobile number; its message is shown.
        type(login, R.id.et_user_tel, "23930000302");
        tap(login, R.id.tv_get_code);
        Server.until(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        getCode(login, tele);
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        // After 60 s a new code may be asked for.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isClickable());
        String code = Server.get().lastSmsCode(tele);
        // Picks a code certain to differ from the real one: 999999, or 999998 if the real code
        // happens to be 999999.
        type(login, R.id.et_user_code, code.equals("999999") ? "999998" : "999999");
        tap(login, R.id.tv_tel_login);
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_code, code);
        // The right code is paired with a different number. The screen compares against the number
        // the code was sent to.
        type(login, R.id.et_user_tel, "13930000303");
        tap(login, R.id.tv_tel_login);
        assertEquals("您输入的手机号有变动，请重新获取验证码!", ShadowToast.getTextOfLatestToast());
        // None of the refused tries created a session, a user row or a started screen.
        assertNull(session());
        assertNull(Server.get().state().userByTele(tele));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
