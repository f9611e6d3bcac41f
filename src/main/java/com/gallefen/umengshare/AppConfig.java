/*
 * Holds the WeChat app id and secret that the share helper registers with the SDK.
 */
package com.gallefen.umengshare;

public class AppConfig {
    //微信
    public static String WX_APP_ID      = "WX_APP_ID_PLACEHOLDER";
    public static String WX_APP_SECRET  = "WX_APP_SECRET_PLACEHOLDER";
}
