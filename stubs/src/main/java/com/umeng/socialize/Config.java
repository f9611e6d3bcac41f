// Stand-in for the Umeng social SDK (com.umeng.socialize): its global switches; the app sets
// isJumptoAppStore, which would send the user to the store when a platform app is missing.
package com.umeng.socialize;

public class Config {

    public static boolean isJumptoAppStore;
}
