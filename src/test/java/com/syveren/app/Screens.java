package com.syveren.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syveren.app.activity.PopActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Drives screens as Android does: the activity another one started, fragments pushed into PopActivity. */
public class Screens {
    /** Opens a fragment the way startActivityWithFragment does, in PopActivity. */
    public static PopActivity open(Fragment fragment) {
        PopActivity.gCurrentFragment = fragment;
        PopActivity pop = Robolectric.buildActivity(PopActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return pop;
    }

    /** Starts the activity that the given one started last, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Scrolls the screen that holds the list to its end, as a user would: whether the list's last row then shows. */
    public static boolean lastRowShows(ListView list) {
        ShadowLooper.idleMainLooper();
        for (ViewParent p = list.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView) {
                ((ScrollView) p).scrollTo(0, ((ScrollView) p).getChildAt(0).getHeight());
            }
        }
        View last = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
        return last != null && last.getGlobalVisibleRect(new Rect());
    }

    /** The texts of the shown TextViews below root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
