// Stand-in for ShanYan one-key login's init callback (not served).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
