/*
 * Runs as a single Robolectric test: the server starts once for the class, AppRunner launches the
 * app, and each tap name from the taps property is applied in order, with the screen reported
 * after the launch and after every tap.
 */
package cn.net.telridor.zoo;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.server.StubApiServer;

/**
 * The start command (see README): starts the stand-in API server, launches the app under
 * Robolectric, taps the views named by -Dtaps= (text or id name, comma-separated), and prints each
 * screen's visible texts, saving a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartDriver {
    @BeforeClass
    public static void server() {
        StubApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubApiServer.stop();
    }

    @Test
    public void run() throws Exception {
        // Frames run only as the clock is stepped, as some screens (the box pages) animate without end.
        ShadowChoreographer.setPaused(true);
        AppRunner runner = new AppRunner();
        runner.launch();
        int step = 0;
        show(runner, step++);
        // Empty names, such as from an unset property or a trailing comma, are skipped, and names
        // are trimmed before tapping.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            System.out.println("== tap " + name.trim());
            runner.tap(name.trim());
            show(runner, step++);
        }
    }

    private static void show(AppRunner runner, int step) throws Exception {
        // A second of the app's clock, so refresh animations and delayed posts finish as on a device.
        runner.advance(1000);
        Activity activity = runner.current();
        // Names are the step number, a dash and the activity's simple class name, so two steps on
        // the same activity still get separate files.
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name + ": " + runner.texts());
        System.out.println("   saved " + runner.screenshot(name));
    }
}
