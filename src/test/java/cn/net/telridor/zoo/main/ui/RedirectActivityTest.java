/*
 * Checks that an offline push handed to UmengManager, once the main screen is up, opens its target
 * through RedirectActivity and then SplashActivity. It does not simply return to the main screen.
 * StubApiServer starts before and stops after each test.
 */
package cn.net.telridor.zoo.main.ui;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.umeng.UmengManager;
import cn.net.telridor.zoo.AppRunner;
import cn.net.telridor.zoo.main.ui.account.message.MessageActivity;
import cn.net.telridor.zoo.main.ui.splash.SplashActivity;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {
    @Before
    public void server() {
        StubApiServer.start();
    }

    @After
    public void stopServer() {
        StubApiServer.stop();
    }

    @Test
    public void anOfflinePushOpensItsTargetThroughTheSplashInsteadOfHome() {
        AppRunner runner = new AppRunner();
        runner.launchToMain();
        // Activities added to runner.activities after this index are the ones the push opens.
        int before = runner.activities.size();
        UmengManager.INSTANCE.onOfflineMessage("zoo://message");
        runner.settle();
        List<Activity> opened = runner.activities.subList(before, runner.activities.size());
        assertTrue(opened.toString(), opened.get(0) instanceof RedirectActivity && opened.get(1) instanceof SplashActivity);
        assertTrue(opened.toString(), opened.size() == 3 && runner.current() instanceof MessageActivity);
    }
}
