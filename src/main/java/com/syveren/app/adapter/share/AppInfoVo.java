/*
 * Plain holder for one share target: a display label, its icon, and the package and activity class
 * names that pick the exact activity. SystemShareDialog fills one from each ResolveInfo it finds.
 */
package com.syveren.app.adapter.share;

import android.graphics.drawable.Drawable;

/**
 * One share target: the name shown, its icon, and the package and activity that receive the
 * share.
 */
public class AppInfoVo {
    private String appName;
    private Drawable icon;
    private String packageName;
    /**
     * Holds the activity's class name (ActivityInfo.name), not a label; with packageName it names
     * one component.
     */
    private String launcherName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLauncherName() {
        return launcherName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }
}
