// Stand-in for the maker's Umeng WeChat callback activity (not served): no WeChat, so it only runs onInit() and closes.
package cn.briletia.gumpert.umeng;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        finish();
    }

    /**
     * Subclasses set themselves up here.
     */
    public void onInit() {
    }
}
