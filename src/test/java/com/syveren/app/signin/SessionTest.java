/*
 * Checks that losing the server session signs the user out wherever the next request is made. The
 * first half makes that request from the main screen's user tab, the second from an address list
 * opened over a second main screen. expire removes the token from the server's session map and
 * drains the queue of started activities, so Screens.next later finds the pre-login screen rather
 * than screens started at launch. The sign-out is checked in the saved preferences, in SESSION's
 * token and in UserController.
 */
package com.syveren.app.signin;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.btc.protocol.SESSION;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.signin.LoginTest.session;
import static com.syveren.app.signin.LoginTest.shown;
import static com.syveren.app.signin.LoginTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply with status 100 signs the user out and brings back the pre-login screen. */
@RunWith(AppRunner.class)
public class SessionTest {
    @Before
    public void setUp() {
        Server.get();
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() throws Exception {
        // signIn gives back the user whose token the app now sends.
        String token = Server.signIn("13930000801").token;
        final FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The session is removed only after the main screen has settled, so its start-up requests
        // still succeed.
        expire(token);
        // The user tab sends a request with the dead token.
        tap(main, R.id.tab_five);
        Server.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(session());
        assertNull(SESSION.getInstance().token);
        assertFalse(UserController.getInstance().isUserReady());
        assertTrue(main.isFinishing());
        PopActivity pre = Screens.next(main);
        assertTrue(shown(pre) instanceof UserPreLoginFragment);
        // The pre-login screen opened this way hides the navigation bar.
        assertFalse(pre.findViewById(R.id.pop_navigation_bar).isShown());

        // From a screen over the main one (the address list): both close, the main one through FinishMainEvent.
        token = Server.signIn("13930000802").token;
        final FragmentActivity main2 = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        expire(token);
        // Removing the session closes nothing by itself. Only the next request finds it gone.
        assertFalse(main2.isFinishing());
        // The earlier toast has the same text, so clearing it makes the wait below end only on a
        // new one.
        ShadowToast.reset();
        PopActivity addresses = Screens.open(AddressListFragment.newInstance(null, null));
        Server.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(session());
        assertTrue(addresses.isFinishing());
        assertTrue(main2.isFinishing());
        assertTrue(shown(Screens.next(addresses)) instanceof UserPreLoginFragment);
    }

    /** The stand-in forgets the session, as when it expires; the screens started so far are passed over. */
    static void expire(String token) {
        // Locked so the removal does not interleave with requests the server is answering.
        synchronized (Server.get().state()) {
            Server.get().state().sessions.remove(token);
        }
        // The empty loop body is enough, because getNextStartedActivity removes each intent it
        // returns until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
