// Stand-in for GrowingIO's auto-tracking agent (not served): records nothing.
package com.growingio.android.sdk.autoburry;

import android.view.View;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }
}
