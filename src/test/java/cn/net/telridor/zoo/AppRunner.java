/*
 * Drives Robolectric activities as a user would: launch builds the launcher activity, settle pumps
 * the main looper and follows any activity the app starts, and tap and swipe search the visible
 * views of the top window before settling again. Controllers sit in a static list so close can
 * destroy them across tests; activities keeps this runner's screens in start order.
 */
package cn.net.telridor.zoo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part for the start driver and the tests: launches the manifest's launcher
 * activity, follows each activity the app starts, taps views by text or id name, reads the visible
 * texts and draws each screen to a PNG.
 */
public class AppRunner {
    /**
     * Activities in the order they were started; finished ones stay in the list, and current skips
     * over them.
     */
    public final List<Activity> activities = new ArrayList<>();
    /**
     * Static so that a later runner's launch can destroy controllers built by an earlier test's
     * runner.
     */
    private static final List<ActivityController<? extends Activity>> LIVE = new ArrayList<>();

    /** Launches the launcher activity of the manifest and follows what it starts. */
    public Activity launch() {
        // A new process: the screens of an earlier test are gone, and the session is read from this run's prefs.
        close();
        app.account.AccountRepository.INSTANCE.restore();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity answering MAIN/LAUNCHER for the app's package; get(0) throws
        // when the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        start(main);
        return current();
    }

    /**
     * Destroys the screens of this run, so that no answer arriving late brings them back to life
     * in a later test.
     */
    public static void close() {
        for (ActivityController<? extends Activity> old : LIVE) {
            try {
                old.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished with its own test
            }
        }
        LIVE.clear();
    }

    /** First launch up to the main screen: consent in the privacy dialog, then the guide's four pages. */
    public Activity launchToMain() {
        launch();
        tap("同意");
        // Three swipes move the guide from its first to its fourth page before the button is
        // tapped.
        for (int i = 0; i < 3; i++) tap("swipe");
        tap("立即体验");
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // Requires an intent with an explicit component, which settle checks and launch sets;
            // the class is loaded by name.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, post-create, resume and visible, so the activity is on
            // screen before settle runs.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            LIVE.add(controller);
            activities.add(controller.get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Runs the main looper, with real time for network answers, and starts what the app asked for. */
    public void settle() {
        // At most 30 rounds of idling plus a 50 ms sleep, about 1.5 s of real time, waiting for
        // background answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Only the first started activity is followed, and start settles again, so a chain
                // of starts is walked one at a time.
                start(next);
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets ms of the app's clock pass (animations, delayed posts), with real time for network answers, then settles. */
    public void advance(long ms) {
        // The app's clock moves in 100 ms steps with 40 ms of real sleep each, so advance(1000) is
        // ten steps and about 0.4 s of wall time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        settle();
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Looks from the newest back; if every activity is finishing or destroyed the newest
            // is returned anyway, and an empty list throws.
            if (!activities.get(i).isFinishing() && !activities.get(i).isDestroyed()) return activities.get(i);
        }
        return activities.get(activities.size() - 1);
    }

    /** The root of what shows on top: a showing dialog's window, else the current activity's. */
    public View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the last dialog even after it is dismissed, hence the isShowing
        // check.
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    /** Clicks the first shown view whose text equals the name, or whose id name is the name. */
    public void tap(String name) {
        // "swipe" is a reserved name: it turns a pager instead of looking for a view, so a view
        // with that text or id cannot be tapped.
        if (name.equals("swipe")) {
            swipe(top());
            settle();
            return;
        }
        View view = find(top(), name);
        // When a showing dialog holds no match, the activity's own window is searched as well.
        if (view == null) view = find(current().getWindow().getDecorView(), name);
        if (view == null) throw new AssertionError("nothing to tap named " + name + " in " + texts());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Turns the first shown ViewPager2 to its next page, as a finger's swipe does. */
    private boolean swipe(View view) {
        if (!view.isShown()) return false;
        if (view instanceof androidx.viewpager2.widget.ViewPager2) {
            androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first and stops at the first visible pager, so an outer pager wins over any
            // pager inside its pages.
            for (int i = 0; i < group.getChildCount(); i++) if (swipe(group.getChildAt(i))) return true;
        }
        return false;
    }

    private View find(View view, String name) {
        // A hidden view hides its whole subtree; a text match is checked before an id match, and
        // children are searched in layout order, depth first.
        if (!view.isShown()) return null;
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) return view;
        if (view.getId() != View.NO_ID) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in on the login screen shown, with the codes the stand-in server drew (its captcha, then its SMS). */
    public void logIn(String mobile) throws Exception {
        Activity login = current();
        // Reads the login activity's private captchaId field by reflection to ask the server for
        // the matching captcha code.
        java.lang.reflect.Field captchaId = login.getClass().getDeclaredField("captchaId");
        captchaId.setAccessible(true);
        String[] fields = {"et_mobile", mobile, "et_captcha", stubs.server.StubApiServer.captchaCode((String) captchaId.get(login))};
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) login.findViewById(login.getResources().getIdentifier(fields[i], "id", login.getPackageName()))).setText(fields[i + 1]);
        }
        // Sending the code first makes the server issue the SMS code that lastSmsCode then returns
        // for this number.
        tap("tv_send_code");
        ((TextView) login.findViewById(login.getResources().getIdentifier("et_sms_code", "id", login.getPackageName())))
                .setText(stubs.server.StubApiServer.lastSmsCode(mobile));
        tap("btn_login");
    }

    /** The texts shown on top, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top(), out);
        return out;
    }

    private void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws what shows on top into target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = top();
        // A root not laid out yet has zero size; clamping to 1 keeps createBitmap from throwing on
        // a 0 width or height.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
