package com.syveren.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.home.HomeTotalFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.activity.AdActivity;
import com.syveren.tframework.activity.StartActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** Starts the launcher and follows StartActivity, then AdActivity to the end of its countdown. */
    static Intent launch() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // This runs what falls due within 1 s of looper time, so StartActivity's start of
        // AdActivity is recorded before it is read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent toAd = shadowOf(start).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        final Activity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // Waits until the settings reply has been saved to shared preferences.
        Server.until(() -> SharedPrefsUtil.getInstance(ad).getPublicSetting() != null);
        // Another 5 s of looper time lets the ad screen finish; the activity it starts is what
        // launch returns.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(ad).getNextStartedActivity();
    }

    @Test
    public void withoutSessionTheAdLeadsToThePreLoginScreen() throws Exception {
        Intent next = launch();
        assertTrue(SharedPrefsUtil.getInstance(Robolectric.buildActivity(Activity.class).get()).getPublicSetting().contains("400-800-1234"));
        assertEquals(PopActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity pop = Robolectric.buildActivity(PopActivity.class, next).setup().get();
        // The first fragment PopActivity holds must be the pre-login screen.
        Fragment shown = pop.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof UserPreLoginFragment);
    }

    @Test
    public void aSignedInUserReachesTheHomeTab() throws Exception {
        // Signing in stores a session token before launch, which is what separates this path from
        // the pre-login one.
        Server.signIn("13800000001");
        Intent next = launch();
        assertEquals(BTCMainActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, next).setup().get();
        // Idling first lets pending fragment transactions run before the container is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeTotalFragment);
    }

    @Test
    public void anUnreachableServerStillLeavesTheAdScreen() throws Exception {
        System.setProperty("api.url", "http://127.0.0.1:1");   // nothing listens there
        try {
            // Unlike launch, this starts AdActivity directly with no intent.
            Activity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
            // A failed request is detected by the dialog closing. getLatestDialog may be null
            // before any dialog shows, and until treats that exception as not yet.
            Server.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(PopActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("api.url", Server.get().url());
        }
    }
}
