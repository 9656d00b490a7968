// Stand-in for the Meizu push channel register (not served): no vendor push, registers nothing.
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
