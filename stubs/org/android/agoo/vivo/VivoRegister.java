// Stand-in for the vivo push channel register (not served): no vendor push, registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
