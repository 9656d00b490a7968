// Stand-in for Umeng analytics (not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    /**
     * Only AUTO here; Umeng's PageMode also has MANUAL and legacy modes.
     */
    public enum PageMode { AUTO }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
