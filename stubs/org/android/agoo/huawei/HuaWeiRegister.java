// Stand-in for the Huawei push channel register (not served): no vendor push, registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
