/*
 * Covers the main screen. It checks recovery from a failed config load and tab selection by extra
 * or by link. It also checks the two back presses needed to exit, and the dialogs shown for
 * clipboard text found at launch. The teardown logs out before the server stops, so a session from
 * one test does not reach the next.
 */
package cn.net.telridor.zoo.main.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AccountRepository;
import app.account.AppConfigManager;
import cn.net.telridor.zoo.AppRunner;
import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.model.beans.MainPageTabType;
import cn.net.telridor.zoo.main.ui.BaseAppFragment;
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity;
import cn.net.telridor.zoo.main.ui.web.WebViewActivity;
import cn.net.telridor.zoo.main.utils.ZooRouter;
import cn.net.telridor.zoo.main.widget.dialog.AppSearchDialog;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void aFailedConfigShowsRetryRetryBuildsTheServersTabsAndBackTwiceExits() {
        // Stopping the server and clearing the cached config makes the config load fail at launch,
        // so the error view shows instead of tabs.
        StubApiServer.stop();
        AppConfigManager.INSTANCE.setConfig(null);
        MainActivity main = (MainActivity) runner.launchToMain();
        assertTrue(main.findViewById(R.id.error_container).isShown());

        // Once the server is back, the retry tap loads the config and builds the four tabs.
        StubApiServer.start();
        runner.tap("tv_retry");
        assertTrue(runner.texts().containsAll(Arrays.asList("首页", "头条", "活动", "我的")));
        assertFalse(main.findViewById(R.id.error_container).isShown());

        // The fragment list is copied, because the manager's own list changes as the tabs are
        // replaced.
        List<Fragment> old = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        AppConfigManager.INSTANCE.fetchConfig();
        runner.settle();
        // Fetching the config again replaces the tabs, so no old BaseAppFragment is still added.
        for (Fragment tab : old) assertFalse(tab + " stays", tab instanceof BaseAppFragment && tab.isAdded());

        // The first back press shows a toast and keeps the screen. The second finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTabTypeOrAWebTabTagSelectsItsTab() {
        MainActivity main = (MainActivity) runner.launchToMain();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        main.onNewIntent(new Intent().putExtra(MainActivity.JUMP_TO_TAB_EXTRA, MainPageTabType.MINE));
        // MINE selects page 3, the last of the four tabs.
        assertEquals(3, pager.getCurrentItem());
        // The link's tag web, with an encoded address, selects the web tab at index 2.
        ZooRouter.INSTANCE.openUrl(main, "zoo://replace_web_tab_link?tag=web&link=http%3A%2F%2F127.0.0.1%3A18089%2Fweb%2Ftab");
        runner.settle();
        assertEquals(2, pager.getCurrentItem());

        ZooRouter.INSTANCE.openUrl(main, "zoo://mine");
        runner.settle();
        // The pager is looked up on whatever screen is now current, not on the held main.
        assertEquals(3, ((ViewPager2) runner.current().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aCopiedTokenShowsItsDialogThenTheSearchDialogLoginFirst() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before launch, so the main screen finds the text at start and
        // offers 去看看.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "马克杯"));
        runner.launchToMain();
        runner.tap("去看看");
        // Acting on the copied text needs a login first. After logIn, the same button opens the
        // web screen with the search dialog on top.
        assertTrue(runner.current() instanceof LoginActivity);
        runner.logIn("13800138000");

        runner.tap("去看看");
        assertTrue(runner.current() instanceof WebViewActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppSearchDialog);
        assertTrue(runner.texts().containsAll(Arrays.asList("陶瓷马克杯", "立即前往")));
        runner.tap("tv_search_close");
    }

    @Test
    public void aCopiedGoodsLinkShowsThatGoods() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A copied goods link needs no 去看看 tap: the search dialog shows that goods' title at
        // launch.
        clipboard.setPrimaryClip(ClipData.newPlainText("", StubApiServer.HOST + "/web/good?id=102"));
        runner.launchToMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppSearchDialog);
        assertTrue(runner.texts().containsAll(Arrays.asList("帆布托特包", "立即前往")));
        runner.tap("tv_search_close");
    }
}
