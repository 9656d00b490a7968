package cn.net.telridor.zoo.main.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.utils.ScreenUtil;
import cn.net.telridor.zoo.AppRunner;
import cn.net.telridor.zoo.main.model.beans.MainPageTabType;
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity;
import cn.net.telridor.zoo.main.ui.account.message.MessageActivity;
import cn.net.telridor.zoo.main.ui.account.wallet.WalletActivity;
import cn.net.telridor.zoo.main.ui.account.wallet.YuanStoneActivity;
import cn.net.telridor.zoo.main.ui.box.BoxInfoActivity;
import cn.net.telridor.zoo.main.ui.box.BoxPageActivity;
import cn.net.telridor.zoo.main.ui.main.MainActivity;
import cn.net.telridor.zoo.main.ui.web.WebViewActivity;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZooRouterTest {
    /**
     * The tab URL is percent-encoded so it can sit in a url= query parameter, and the router
     * passes it on decoded.
     */
    private static final String PAGE = "http%3A%2F%2F127.0.0.1%3A18089%2Fweb%2Ftab";
    private Activity main;

    @Before
    public void start() {
        StubApiServer.start();
        main = new AppRunner().launchToMain();
    }

    @After
    public void stopServer() {
        StubApiServer.stop();
    }

    /** Opens the URL and checks what was started: a screen class, or an action where no screen is named. */
    private Intent open(String url, Object screen) {
        ZooRouter.INSTANCE.openUrl(main, url);
        // Pops the next intent started through the application; a null here means nothing was
        // started, and the next line then throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The URL serves as the failure message.
        assertEquals(url, screen instanceof Class ? ((Class<?>) screen).getName() : screen,
                intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachDeepLinkHostOpensItsScreenLoginFirstWhereAsked() {
        open("zoo://login", LoginActivity.class);
        assertEquals(MainPageTabType.HOME, open("zoo://main_page", MainActivity.class).getSerializableExtra("EXTRA_JUMP_TO_TAB"));
        assertEquals(MainPageTabType.MINE, open("zoo://mine", MainActivity.class).getSerializableExtra("EXTRA_JUMP_TO_TAB"));
        assertEquals("http://127.0.0.1:18089/web/tab", open("zoo://web?url=" + PAGE, WebViewActivity.class).getStringExtra("EXTRA_URL"));
        // need_login=1 starts login instead, carrying the target screen class and the URL as
        // extras.
        Intent gated = open("zoo://web?need_login=1&url=" + PAGE, LoginActivity.class);
        assertEquals(WebViewActivity.class, gated.getSerializableExtra(LoginActivity.EXTRA_TARGET_CLASS));
        assertEquals("http://127.0.0.1:18089/web/tab", gated.getStringExtra("EXTRA_URL"));
        open("zoo://message", MessageActivity.class);
        // The wallet link goes through login without any need_login parameter.
        assertEquals(WalletActivity.class, open("zoo://wallet?tag=star", LoginActivity.class).getSerializableExtra(LoginActivity.EXTRA_TARGET_CLASS));
        open("zoo://meta_stone", YuanStoneActivity.class);
        open("zoo://box?box_id=2", BoxPageActivity.class);
        assertEquals(2, open("zoo://box_detail?box_id=2", BoxInfoActivity.class).getIntExtra("SELECTED_BOX_ID", 0));
        // Share opens a chooser, and its wrapped intent carries the link as its text.
        Intent share = open("zoo://share?title=T&link=L&imgurl=P", Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("L", share.getStringExtra(Intent.EXTRA_TEXT));

        // An unknown host returns false and asks for an upgrade by toast.
        assertFalse(ZooRouter.INSTANCE.openUrl(main, "zoo://unknown_page"));
        assertEquals("您当前版本不支持，请升级至最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksGetTheScreenWidthAndPlatformFilledIn() {
        // _screen_width and _platform are replaced by the width ScreenUtil reports and by android.
        Intent web = open("http://127.0.0.1:18089/web/tab?w=_screen_width&p=_platform", WebViewActivity.class);
        assertEquals("http://127.0.0.1:18089/web/tab?w=" + ScreenUtil.INSTANCE.getScreenWidth(main) + "&p=android",
                web.getStringExtra("EXTRA_URL"));
    }
}
