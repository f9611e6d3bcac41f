/*
 * Sets an Activity's status bar to a color resource; a null Activity or a system below Android 5.0
 * is skipped, since Window.setStatusBarColor does not exist there.
 */
package com.syveren.tframework.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 把状态栏设为颜色资源colorRes的颜色（Android 5.0以上）
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the color, and the system only paints the bar color
        // while the background-drawing flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
