/*
 * Overrides the screen brightness for one Activity's window only, by editing its layout attributes
 * and writing them back.
 */
package com.syveren.tframework.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 系统设置相关
 */
public class SystemUtil {

    /**
     * 设置当前窗口亮度（0-255）；-1 恢复为跟随系统
     */
    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (brightness < 0) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values are clamped to 255 and scaled to 0..1; for example, 128 gives about 0.502 and
            // 300 gives 1.0.
            lp.screenBrightness = Math.min(brightness, 255) / 255f;
        }
        activity.getWindow().setAttributes(lp);
    }
}
