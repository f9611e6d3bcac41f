package com.syveren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as Android does, against the API server's stand-in. The application class and the
 * launcher activity come from the manifest; each activity that one starts follows. Prints each screen's class and the
 * texts it shows. Not part of the test suite: run it with -Dtest=Start; -Dstart.tele=PHONE signs that user in first.
 */
@RunWith(AppRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        System.out.println("API server's stand-in: " + Server.get().url());
        if (System.getProperty("start.tele") != null) {
            Server.signIn(System.getProperty("start.tele"));
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 6; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // runs the screen for up to 10 s of its time, or until it starts another one
            for (int step = 0; step < 100 && shadowOf(activity).peekNextStartedActivity() == null; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            System.out.println("== " + type.getName());
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("   fragment " + fragment.getClass().getName());
                }
            }
            System.out.print(Screens.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^", "   "));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== (asks Android for " + intent.getAction() + ")");
                intent = null;
            }
        }
    }
}
