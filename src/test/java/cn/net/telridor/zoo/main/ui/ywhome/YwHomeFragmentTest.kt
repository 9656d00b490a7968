/*
 * Opens the news tab of the main screen against the stub server and checks the header texts, the
 * paged article feed and a city pick, then checks on its own how HomeItemAdapter counts pages.
 * advance() alternates fake main-looper time with real sleeps so the server's replies can land
 * between steps. openNews returns the item fragment tagged f1 inside the resumed YwHomeFragment,
 * and feed, refreshLayout and summaries read that fragment's list.
 */
package cn.net.telridor.zoo.main.ui.ywhome

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.AdAndArticle
import cn.net.telridor.zoo.main.model.beans.Article
import cn.net.telridor.zoo.main.model.beans.PrimaryTheme
import cn.net.telridor.zoo.main.ui.ywhome.adapter.HomeItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.time.Duration

/** The news home (头条): city, classify tabs, paged article feed, city pick. */
@RunWith(RobolectricTestRunner::class)
class YwHomeFragmentTest {
    private val runner = AppRunner()

    @Before
    fun server() = StubApiServer.start()

    @After
    fun stopServer() = StubApiServer.stop()

    /** Lets the app's clock run (refresh animations), with real time for the server's answers. */
    private fun advance() {
        // Twenty rounds of 100 ms looper time plus 30 ms sleep give 2 s of app time and about 0.6
        // s of real time.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
        runner.settle()
    }

    private fun openNews(): YwHomeItemFragment {
        runner.launchToMain()
        runner.tap("头条")
        advance()
        val home = (runner.current() as FragmentActivity).supportFragmentManager.fragments
            .first { it is YwHomeFragment && it.isResumed }
        // The cast fails if the child under tag f1 is not an item fragment.
        return home.childFragmentManager.findFragmentByTag("f1") as YwHomeItemFragment
    }

    private fun YwHomeItemFragment.feed() =
        requireView().findViewById<RecyclerView>(R.id.rv_home_news).adapter as HomeItemAdapter

    private fun YwHomeItemFragment.refreshLayout() =
        requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)

    /**
     * Every row's data is cast to Article, so an ad row in the list throws.
     */
    private fun HomeItemAdapter.summaries() = data.map { (it.data as Article).summary }

    @Test
    fun newsTabShowsTheClassifiesPagesArticlesAndReloadsForAPickedCity() {
        val page = openNews()
        assertTrue(runner.texts().containsAll(listOf("北京", "搜索好物，如：马克杯", "今日限行 2 和 7", "推荐", "生活")))
        assertEquals(10, page.feed().data.size)

        // The first page gives 10 articles. Loading more adds 2, and the list ends with the second
        // page's last article.
        page.refreshLayout().autoLoadMore()
        advance()
        assertEquals(12, page.feed().data.size)
        assertEquals("周末短途骑行", page.feed().summaries().last())

        runner.tap("北京")
        runner.tap("上海")
        advance()
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("上海", "不限行")))
    }

    @Test
    fun withNoAdServedTheFeedHoldsOnlyTheArticlesAndARefreshReplacesThem() {
        val page = openNews()
        // No ad position is filled against the stub server. After a refresh every row is an
        // article and the page has moved to 2, and the ad container stays hidden even though its
        // list holds two items.
        page.refreshLayout().autoRefresh()
        advance()
        val feed = page.feed()
        assertEquals(10, feed.data.size)
        assertTrue(feed.data.all { it.type == DataType.DATA })
        assertEquals("城市夜跑路线推荐", feed.summaries().first())
        assertEquals(2, feed.currentPage())
        assertEquals(2, page.mHeaderView.findViewById<RecyclerView>(R.id.rv_ad).adapter!!.itemCount)
        assertEquals(View.GONE, page.mHeaderView.findViewById<View>(R.id.ad_container).visibility)
    }

    @Test
    fun thePageMovesOnWithEveryPageOfArticlesButNotWithAnInsertedAd() {
        val adapter = HomeItemAdapter()
        fun rows() = mutableListOf(SatelLinkDataWrapper<AdAndArticle>(DataType.DATA, Article("t", 1, emptyList(), "u", PrimaryTheme(), "s")))
        // Each rows() call gives one article row. The page goes from 1 to 2 after setNewInstance
        // and to 3 after addData, and the ad inserted at index 1 leaves it at 3. resetPage brings
        // it back to 1.
        adapter.setNewInstance(rows())
        adapter.addData(rows())
        adapter.addData(1, SatelLinkDataWrapper(DataType.SATELLINK))
        assertEquals(3, adapter.currentPage())
        adapter.resetPage()
        assertEquals(1, adapter.currentPage())
    }
}
