/*
 * Covers login reached through the wallet's gate, and the handling of a token the server no longer
 * accepts. Both tests share one AppRunner field. The teardown logs out through the
 * AccountRepository singleton before the server stops, so a session or stored token from one test
 * does not carry into the next.
 */
package cn.net.telridor.zoo.main.ui.account.login;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountRepository;
import cn.net.telridor.zoo.AppRunner;
import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.model.beans.LoginResponse;
import cn.net.telridor.zoo.main.model.beans.UserInfo;
import cn.net.telridor.zoo.main.ui.account.wallet.WalletActivity;
import cn.net.telridor.zoo.main.utils.ZooRouter;
import core.common.lib.kit.util.ext.prefs.PrefsStore;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppRunner runner = new AppRunner();

    @Before
    public void server() {
        StubApiServer.start();
    }

    @After
    public void stopServer() {
        AccountRepository.INSTANCE.logout();
        StubApiServer.stop();
    }

    @Test
    public void theWalletGateLogsInWithTheServersCodesAndGoesOnToTheWallet() throws Exception {
        // Opening the wallet link while logged out lands on LoginActivity. The tag=star query
        // turns up later as WALLET_TAG on the wallet, so the login screen passes the pending route
        // on.
        ZooRouter.INSTANCE.openUrl(runner.launchToMain(), "zoo://wallet?tag=star");
        runner.settle();
        Activity login = runner.current();
        assertTrue(login instanceof LoginActivity);

        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_sms_code)).setText("000000");
        // The typed code is not the one the server sent, so the login fails with an error toast
        // and leaves the user on the same screen, logged out.
        runner.tap("btn_login");
        assertEquals("验证码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(runner.current() == login && !AccountRepository.INSTANCE.isLoggedIn());

        // A proper login on this screen resumes the pending wallet route and stores the user the
        // server returns.
        runner.logIn("13800138000");
        Activity wallet = runner.current();
        assertTrue(wallet instanceof WalletActivity);
        assertEquals("star", wallet.getIntent().getStringExtra("WALLET_TAG"));
        assertEquals("测试用户", AccountRepository.INSTANCE.getUserInfo().getNickname());
        String token = AccountRepository.INSTANCE.getToken();
        assertFalse(token.isEmpty());
        // The token is also persisted in PrefsStore under TOKEN_KEY, and the stored value must
        // match the one held in memory.
        assertEquals(token, PrefsStore.INSTANCE.get(login, AccountRepository.TOKEN_KEY, "", null));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutAndOpensLogin() {
        runner.launchToMain();
        // A session built with a token the server does not know. refreshUserInfo sends it to the
        // server, and the refusal must log out, reset the stored token to an empty string and open
        // the login screen.
        AccountRepository.INSTANCE.login(new LoginResponse("stale", 0, new UserInfo()));
        AccountRepository.INSTANCE.refreshUserInfo();
        runner.settle();
        assertTrue(runner.current() instanceof LoginActivity);
        assertFalse(AccountRepository.INSTANCE.isLoggedIn());
        assertEquals("", PrefsStore.INSTANCE.get(runner.current(), AccountRepository.TOKEN_KEY, "", null));
    }
}
