/*
 * Drives a first launch end to end under Robolectric: the consent dialog, the guide pages, then
 * the main screen. StubApiServer starts before and stops after each test, so each test gets a
 * fresh server. The test accepts consent and swipes to the last guide page. It then checks how
 * that page's holder rebinds, and enters the main screen to find the tab labels the server sends.
 */
package cn.net.telridor.zoo;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.net.telridor.zoo.main.ui.guide.GuideActivity;
import cn.net.telridor.zoo.main.ui.main.MainActivity;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** First launch: privacy dialog, consent, guide, then the main screen with the server's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() {
        StubApiServer.start();
    }

    @After
    public void stopServer() {
        StubApiServer.stop();
    }

    @Test
    public void firstLaunchGoesThroughConsentAndGuideToTheServersTabs() {
        AppRunner runner = new AppRunner();
        runner.launch();
        assertTrue(runner.texts().contains("同意"));
        runner.tap("同意");
        Activity guide = runner.current();
        assertTrue(guide instanceof GuideActivity);
        // Three swipes move from page 0 to page 3, the last guide page, whose holder is looked up
        // below.
        for (int i = 0; i < 3; i++) runner.tap("swipe");
        // The last page's holder, bound again to the first page, shows no tap area.
        RecyclerView pages = (RecyclerView) ((ViewPager2) guide.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView.ViewHolder last = pages.findViewHolderForAdapterPosition(3);
        pages.getAdapter().bindViewHolder(last, 0);
        assertFalse(last.itemView.findViewById(R.id.view_click_span).isShown());
        // Binding the holder back to position 3 restores the last page, so the 立即体验 tap that
        // follows reaches its button.
        pages.getAdapter().bindViewHolder(last, 3);
        runner.tap("立即体验");
        assertTrue(runner.current() instanceof MainActivity);
        List<String> texts = runner.texts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "头条", "活动", "我的")));
    }
}
