// Stand-in for ShanYan one-key login (not served): init succeeds (1022), but no phone token is ever offered, so login goes by SMS.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public final class OneKeyLoginManager {

    /** The code the app checks for success. */
    public static final int CODE_SUCCESS = 1022;
    /** Answered to every phone-info request: this stand-in has no carrier to ask. */
    public static final int CODE_NO_PHONE_INFO = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        // The listener is answered before init returns; ShanYan reports the init result later,
        // once its own setup is done.
        listener.getInitStatus(CODE_SUCCESS, "init success");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_NO_PHONE_INFO, "one-key login not available, use SMS");
    }
}
