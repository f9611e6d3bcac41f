// Stand-in for the Umeng social SDK (com.umeng.socialize): platform keys. With no WeChat app to
// hand them to, the keys are only kept.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
