// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): the service is never
// available here, so the app takes its "not available" branches. isServiceAvailable() answers
// false, no chat screen opens, there is no last message and the unread count never changes.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

public final class Unicorn {

    private static final String TAG = "Unicorn";

    private Unicorn() {
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    /** Answers false: there is no service to take the user's details. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    /** Opens nothing: the service is unavailable. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w(TAG, "customer service unavailable: " + title);
    }

    /** No messages ever arrive, so the listener is never called. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static UnicornMessage queryLastMessage() {
        return null;
    }

    public static void logout() {
    }
}
