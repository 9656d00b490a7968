// Stand-in for the Honor push channel register (not served): no vendor push, registers nothing.
package org.android.agoo.honor;

import android.app.Application;

public final class HonorRegister {

    private HonorRegister() {
    }

    public static void register(Application application) {
    }
}
