/*
 * Checks the message center reached from the mine tab: the unread badge, the first page of one
 * tab's messages, loading the next page, and the unread count the server keeps afterwards. The
 * logIn, minePage, openMineTab and MOBILE helpers come from the mine-tab package. The server
 * starts before each test and stops after it.
 */
package cn.net.telridor.zoo.main.ui.account.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.ywmine.MOBILE
import cn.net.telridor.zoo.main.ui.ywmine.logIn
import cn.net.telridor.zoo.main.ui.ywmine.minePage
import cn.net.telridor.zoo.main.ui.ywmine.openMineTab
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private val runner = AppRunner()

    @Before
    fun start() {
        StubApiServer.start()
    }

    @After
    fun stop() {
        // Logs out only when a session exists, so the teardown still works when a test failed
        // before logging in.
        if (AccountRepository.isLoggedIn()) AccountRepository.logout()
        StubApiServer.stop()
    }

    @Test
    fun messagesOfATabArePagedAndTheBadgeIsClearedAfterReading() {
        runner.launchToMain()
        logIn()
        runner.openMineTab()
        val badge = runner.minePage().findViewById<TextView>(R.id.sticky_message_point_view)
        // Before anything is read, the badge shows the server's unread total for the user.
        assertEquals("11", badge.text.toString())

        runner.tap("sticky_message_container")
        runner.advance(1500)
        val messages = runner.current() as MessageActivity
        // Opening the message screen marks messages read, and the badge on the mine page, which is
        // still alive, hides.
        assertEquals(View.GONE, badge.visibility)
        // The screen holds one MessageFragment per tab. This picks the one whose type argument is
        // 1.
        val page = messages.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().first { it.requireArguments().getInt("type") == 1 }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rv_message)
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(runner.texts().containsAll(listOf("欢迎来到欧气盲盒", "新人礼包已发放到你的账户。", "2024-05-25 10:00:00")))

        page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        runner.advance(1500)
        // Load more appends the second page: the 5 first-page items plus 2 more make 7.
        assertEquals(7, list.adapter!!.itemCount)
        val titles = (list.adapter as MessageAdapter).data.map { it.title }
        assertEquals("仓库提醒", titles.last())
        assertTrue("another tab's message in this tab", "系统维护" !in titles)
        // After this tab is read, the server still counts 1 unread message for the user, down from
        // 11.
        assertEquals(1, StubApiServer.unreadCount(MOBILE))
    }
}
