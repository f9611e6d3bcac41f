package com.syveren.app.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.UserFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the user-centre tests. */
class UserScreens {
    /** Signs in a fresh user and gives it, in the stand-in, the given fields (e.g. level_id, coins). */
    static UserTable user(String tele, String... fields) {
        UserTable user = Server.signIn(tele);
        synchronized (Server.get().state()) {
            JsonObject row = Server.get().state().userByTele(tele);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                row.addProperty(fields[i], fields[i + 1]);
            }
        }
        return user;
    }

    static JsonObject row(String tele) {
        return Server.get().state().userByTele(tele);
    }

    /** Calls the stand-in and checks it answered ok. */
    static JsonObject call(String path, String token, String json) {
        JsonObject r = Server.get().call(path, token, json);
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        return r;
    }

    /** The account tab (UserFragment) shown as its PopActivity host does, once its ucenter reply arrived. */
    static UserFragment userTab() throws Exception {
        final UserFragment tab = new UserFragment();
        Screens.open(tab);
        Server.until(() -> tab.getView().findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes the next tap only then). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and opens the PopActivity this started. */
    static PopActivity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    /** Like tap, but hands back the new activity's controller, to take it through pause and resume. */
    static ActivityController<PopActivity> tapFor(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<PopActivity> next = Robolectric.buildActivity(PopActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return next;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    static String texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
