// Stand-in for Umeng share platform settings (not served): sharing goes through Android's share sheet, which needs no keys.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
