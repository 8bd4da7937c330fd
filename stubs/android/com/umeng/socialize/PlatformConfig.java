/*
 * Stand-in for the umeng share SDK (com.umeng.socialize, not served by any Maven registry). Third-party sign-in
 * (WeChat, QQ, Sina) and sharing services can not be had here, so this plain stand-in answers every sign-in and
 * share with a failure (onError). Written from how this project calls it, not from the SDK's sources.
 * The keys are stored and otherwise unused.
 */
package com.umeng.socialize;

public final class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
