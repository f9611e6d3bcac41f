// Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI): platform sign-in answers as
// on a phone without WeChat. getPlatformInfo calls the listener's onStart, then its onError with a
// Throwable saying the app is not installed, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code of a profile request, as passed to UMAuthListener. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(notInstalled(platform)));
            }
        });
    }

    static String notInstalled(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.FACEBOOK) {
            return "没有安装Facebook客户端";
        }
        return "没有安装微信客户端";
    }
}
