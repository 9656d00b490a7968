// Stand-in for Umeng push (not served): no push service, so registration answers a failure and no device token.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
        // The callback runs before register returns; with Umeng it comes later, once the push
        // service answers.
        callback.onFailure("-1", "push service not available");
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }
}
