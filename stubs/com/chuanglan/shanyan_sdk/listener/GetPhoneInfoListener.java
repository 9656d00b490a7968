// Stand-in for ShanYan one-key login's phone-info callback (not served).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
