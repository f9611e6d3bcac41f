package com.syveren.external.activeandroid;

import android.content.Context;

/**
 * Stands in for the ActiveAndroid ORM facade. The app defines no models and makes no queries, so
 * it only keeps the application context between initialize and dispose.
 */
public final class ActiveAndroid {
    private static Context sContext;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context;
    }

    public static synchronized void dispose() {
        sContext = null;
    }
}
