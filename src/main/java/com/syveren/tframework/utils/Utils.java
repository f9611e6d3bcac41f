/*
 * Stateless static helpers: load an image URL into an ImageView with Glide, read the screen size
 * in pixels, build a 3:1 layout size, read the app's version name, and test strings for blankness.
 */
package com.syveren.tframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

/**
 * 常用工具：图片加载、屏幕尺寸、版本名等
 */
public class Utils {

    /**
     * 用Glide把url的图片加载到imageView
     */
    public static void getImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        // 页面已关闭时Glide不能再加载
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from Android 4.2, so older systems rely on isFinishing
            // alone.
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static int getWindowWidth(Context context) {
        // Pixel sizes come from the context's resource display metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 宽为width、宽高比3:1的RelativeLayout布局参数（轮播图等）
     */
    public static ViewGroup.LayoutParams get3to1LayoutParamRela(Context context, int width) {
        // Height is width / 3 in integer math; for example, 1080 gives 360 and 1000 gives 333.
        return new RelativeLayout.LayoutParams(width, width / 3);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Never returns null: a missing version name and a failed lookup both yield an empty
            // string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as "  " also counts as empty.
        return str == null || str.trim().length() == 0;
    }
}
