package cn.net.telridor.zoo.main.ui.box

import android.animation.ObjectAnimator
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountRepository
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity
import cn.net.telridor.zoo.main.ui.web.WebViewActivity
import cn.net.telridor.zoo.main.utils.ZooRouter
import cn.net.telridor.zoo.main.widget.dialog.CardBoxDialog
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import media.player.core.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.StubApiServer

/** The box page, its popups and pay sheet, and the box detail, reached through the router's box links. */
@RunWith(RobolectricTestRunner::class)
class BoxPagesTest {
    private val runner = AppRunner()

    @Before
    fun server() = StubApiServer.start()

    /** The box pages animate without end; their screens go with the test. */
    @After
    fun stopServer() {
        AppRunner.close()
        StubApiServer.stop()
    }

    /**
     * Main screen, then the box link. The box pages animate without end (music toggle, box wobble,
     * bubbles), so from here frames run only as the clock is stepped.
     */
    private fun openBoxPage(boxId: Int?): BoxPageActivity {
        runner.launchToMain()
        // The Choreographer is paused before the link opens, so even the box page's first frames
        // run on the stepped clock.
        ShadowChoreographer.setPaused(true)
        // A null id leaves out the query, and the page then picks its own box.
        ZooRouter.openUrl(runner.current(), "zoo://box" + (boxId?.let { "?box_id=$it" } ?: ""))
        runner.advance(1500)
        return runner.current() as BoxPageActivity
    }

    /** Closes the popups the page opens on arrival: coupons, then the card box. */
    private fun closePopups() {
        // The coupon popup shows first. Cancelling it brings up the card box, so the second cancel
        // closes a different dialog.
        ShadowDialog.getLatestDialog().cancel()
        runner.advance(500)
        ShadowDialog.getLatestDialog().cancel()
        runner.advance(500)
    }

    private fun text(id: Int) = runner.current().findViewById<TextView>(id).text.toString()

    @Test
    fun boxPageShowsServerBoxesAndArrowsMoveTabAndPrice() {
        val page = openBoxPage(null)
        val tabs = page.findViewById<TabLayout>(R.id.tab_box)
        // Each tab's title sits in the tv_title of its custom view.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title).text }
        assertEquals(listOf("萌宠盲盒", "文具盲盒", "数码盲盒"), titles)
        // With no box routed, more than two boxes open on the third.
        assertEquals(2, tabs.selectedTabPosition)
        assertTrue(text(R.id.tv_money), text(R.id.tv_money).contains("99.00"))
        // The last of the three tabs is selected, so the right arrow is disabled.
        assertFalse(page.findViewById<View>(R.id.iv_box_right).isEnabled)

        closePopups()
        runner.tap("iv_box_left")
        // The left arrow steps back one tab, from 2 to 1, and the price and struck price follow.
        runner.advance(500)
        assertEquals(1, tabs.selectedTabPosition)
        assertTrue(text(R.id.tv_money), text(R.id.tv_money).contains("29.00"))
        assertEquals("￥39.00", text(R.id.tv_del_price))
        assertTrue(page.findViewById<View>(R.id.iv_box_right).isEnabled)
    }

    @Test
    fun boxMusicFollowsTheTabAndTheToggle() {
        for (song in listOf("box_2", "default")) {
            // Registers both song URLs with ShadowMediaPlayer so their players can prepare and
            // play. Each is 2000 ms long and prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${StubApiServer.HOST}/music/$song.wav"), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        val music = PreferenceManager.getEditor()
        // The routed box is selected although the route itself opened the page.
        assertEquals(1, openBoxPage(2).findViewById<TabLayout>(R.id.tab_box).selectedTabPosition)
        // Song id "2" is box 2's own track.
        assertEquals("2", music.getCurrentSongId())
        assertTrue(music.isPlaying())

        closePopups()
        // The box beside it has no song of its own, so the page's default track plays.
        runner.tap("iv_box_left")
        runner.advance(500)
        assertEquals(BoxPageActivity.DEFAULT_MUSIC_ID, music.getCurrentSongId())
        runner.tap("cb_music")
        // cb_music toggles: the first tap pauses, the second resumes.
        assertTrue(music.isPaused())
        runner.tap("cb_music")
        assertTrue(music.isPlaying())
    }

    @Test
    fun popupsChainCouponsThenCardBoxThenEvent() {
        val page = openBoxPage(1)
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("盲盒立减券", "有效期：1小时内有效｜")))
        ShadowDialog.getLatestDialog().cancel()
        runner.advance(500)
        // Cancelling the coupon popup makes the card box the latest dialog. It is kept so its
        // state can be read after it closes.
        val card = ShadowDialog.getLatestDialog()
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("今日推荐：萌宠盲盒", "立即打开")))

        runner.tap("立即打开")
        runner.advance(1000)
        assertFalse(card.isShowing)
        // holyLight is a private ObjectAnimator read by reflection. It must not be running once
        // the card box is gone.
        val light = CardBoxDialog::class.java.getDeclaredField("holyLight").apply { isAccessible = true }
        assertFalse("the light turns on after its popup is gone", (light.get(card) as ObjectAnimator).isRunning)
        // The second listener (the page's reload flag) fires as well as the first.
        val reload = BoxPageActivity::class.java.getDeclaredField("shouldReload").apply { isAccessible = true }
        assertTrue(reload.getBoolean(page))
        // The card box's dismissal opens the page's event popup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog() !== card)
    }

    @Test
    fun openBoxLogsInThenShowsPaySheetWithCouponAndPrices() {
        openBoxPage(1)
        closePopups()
        runner.tap("iv_open_box")
        // Opening a box while logged out goes to login. After logIn the app comes back to the box
        // page.
        assertTrue(runner.current() is LoginActivity)
        runner.logIn(MOBILE)
        runner.advance(1500)
        assertTrue(AccountRepository.isLoggedIn())
        assertTrue(runner.current() is BoxPageActivity)

        // A coupon chosen while no pay sheet shows changes nothing.
        LiveEventBus.get(SelectedCouponEvent::class.java).post(SelectedCouponEvent(2, "0", "", 0))
        runner.tap("iv_open_box")
        runner.advance(1000)
        // One box at 39.00 less the 5-yuan coupon gives 34.0.
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("萌宠盲盒", "1个", "3个", "5个", "优惠5元", "可用", "确认支付(34.0)")))
        runner.tap("ll_five")
        assertTrue(runner.texts().toString(), runner.texts().contains("确认支付(125.8)"))
        runner.tap("ll_three")
        assertTrue(runner.texts().contains("确认支付(112.0)"))

        LiveEventBus.get(SelectedCouponEvent::class.java).post(SelectedCouponEvent(2, "0", "", 0))
        runner.advance(200)
        // Posting coupon id "0" while the sheet shows leaves no coupon chosen. Three boxes then
        // cost 3 × 39.00 = 117.0, which is 5 more than the 112.0 with the coupon.
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("未选择优惠券", "确认支付(117.0)")))

        // The agreement's 《玩法说明》 link opens the box page's explain link.
        val agreement = runner.top().findViewById<TextView>(R.id.tv_pay_agreement)
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)[1].onClick(agreement)
        runner.settle()
        assertEquals("${StubApiServer.HOST}/web/explain", runner.current().intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun boxDetailShowsGoodsAndRatiosOfGivenBoxAndPlayOpensBoxPage() {
        val page = openBoxPage(3)
        closePopups()
        // The box image of the page shown; the pages beside it are laid out too.
        val pager = page.findViewById<ViewPager2>(R.id.vp_box)
        // Only the holder at the pager's current item is the one shown, so the lookup uses that
        // position.
        val shown = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        shown.itemView.findViewById<View>(R.id.iv_box).performClick()
        runner.advance(1500)
        assertTrue(runner.current().toString() + runner.texts(), runner.current() is BoxInfoActivity)
        // A further 3 s lets the detail screen load its goods and their ratios.
        runner.advance(3000)
        val texts = runner.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("数码盲盒", "数据线", "蓝牙音箱", "平板电脑", "80%", "18%", "2%")))
        // The pager opens on the given box; its neighbours stay loaded beside it.
        assertEquals(2, runner.current().findViewById<ViewPager2>(R.id.vp_box).currentItem)

        runner.tap("iv_play_content")
        runner.advance(500)
        // iv_play_content leads back to the box page.
        assertTrue(runner.current() is BoxPageActivity)
    }

    private companion object {
        const val MOBILE = "13800000012"
    }
}
