/*
 * Forwards to View.postOnAnimation, which runs the runnable on the next animation frame and needs
 * API 16.
 */
package com.syveren.tframework.view.scaleview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 为了解决pre-JellyBean API版本的兼容
 */
@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
