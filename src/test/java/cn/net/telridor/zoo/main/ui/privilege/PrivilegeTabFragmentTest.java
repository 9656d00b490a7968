/*
 * Hosts PrivilegeTabFragment in a bare activity against the stub server and follows taps on the
 * 停车优惠 entry through three account states. Logged out, it opens login. Logged in as an ordinary
 * user, it shows the privilege_dialog reminder. With the cached user's type set to 2, it opens a
 * web page.
 */
package cn.net.telridor.zoo.main.ui.privilege;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.account.AccountRepository;
import cn.net.telridor.zoo.AppRunner;
import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity;
import cn.net.telridor.zoo.main.ui.web.WebViewActivity;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeTabFragmentTest {
    @Before
    public void server() {
        StubApiServer.start();
    }

    @After
    public void stopServer() {
        // The login would outlive the test in the shared repository, so it is ended here.
        AccountRepository.INSTANCE.logout();
        StubApiServer.stop();
    }

    @Test
    public void thePageShowsTheServersPrivilegesAndGatesATapByLoginThenCard() throws Exception {
        // The theme is set before setup so the fragment's views inflate under AppTheme, and
        // commitNow attaches the page at once.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        PrivilegeTabFragment page = new PrivilegeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The runner was not started through launchToMain, so it is pointed at the host by hand.
        AppRunner runner = new AppRunner();
        runner.activities.add(host);
        // The privileges come from the server, so up to five settles are tried until the last
        // title appears.
        for (int i = 0; i < 5 && !runner.texts().contains("停车优惠"); i++) runner.settle();
        assertTrue(runner.texts().toString(), runner.texts().containsAll(Arrays.asList("免费洗车", "咖啡立减", "停车优惠")));

        runner.tap("停车优惠");
        assertTrue(runner.current() instanceof LoginActivity);
        // A new mobile: the server makes an ordinary user (type 1), who holds no card.
        runner.logIn("13900000077");
        assertTrue(AccountRepository.INSTANCE.isLoggedIn());
        runner.tap("停车优惠");
        // The cast and dismiss fail with an exception if the tap showed no reminder.
        DialogFragment reminder = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("privilege_dialog");
        reminder.dismiss();
        runner.settle();

        AccountRepository.INSTANCE.getUserInfo().setUser_type(2);
        runner.tap("停车优惠");
        assertTrue(runner.current() instanceof WebViewActivity);
    }
}
