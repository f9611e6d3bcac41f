/*
 * Forwards pause and resume events to the Umeng MobclickAgent, always reporting the activity
 * stored when the shared instance was made. getInstance creates that instance on its first call
 * and afterwards returns it whatever activity is passed, so later callers report against the first
 * activity.
 */
package com.syveren.app;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class UMengAnalyticsHelper {
    public static UMengAnalyticsHelper instance;
    private Activity activity;

    public static UMengAnalyticsHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new UMengAnalyticsHelper(activity);
        }
        return instance;
    }

    public UMengAnalyticsHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
    }

    public void onPause() {
        onPause(null);
    }

    /**
     * The activityName argument is not used; only the stored activity reaches MobclickAgent.
     */
    public void onPause(String activityName) {
        MobclickAgent.onPause(activity);
    }

    public void onResume() {
        onResume(null);
    }

    public void onResume(String activityName) {
        MobclickAgent.onResume(activity);
    }
}
