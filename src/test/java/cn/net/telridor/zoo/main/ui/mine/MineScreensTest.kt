/*
 * Starts the level, level-detail, stars and wish screens over the main screen against the stub API
 * server, and checks their titles, list sizes and one medal row filled by hand. open() fails
 * unless the started class is the one on top after settling, and count() reads the item count of a
 * list on the current screen.
 */
package cn.net.telridor.zoo.main.ui.mine

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Medal
import cn.net.telridor.zoo.main.ui.mine.level.LevelActivity
import cn.net.telridor.zoo.main.ui.mine.level.LevelDetailActivity
import cn.net.telridor.zoo.main.ui.mine.level.adapter.MedalAdapter
import cn.net.telridor.zoo.main.ui.mine.star.StarsActivity
import cn.net.telridor.zoo.main.ui.wish.MakeAWishActivity
import cn.net.telridor.zoo.main.widget.StrokeTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubApiServer

/** Nothing in the app opens these screens; each opens from the main screen with what its code binds. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    private val runner = AppRunner()

    @Before
    fun start() {
        StubApiServer.start()
        runner.launchToMain()
    }

    @After
    fun stop() {
        StubApiServer.stop()
    }

    /**
     * A redirect, such as to login, would leave another class on top and fail the equality check.
     */
    private fun open(cls: Class<*>) {
        runner.current().startActivity(Intent(runner.current(), cls))
        runner.settle()
        assertEquals(cls, runner.current().javaClass)
    }

    /**
     * The !! fails the test when the list has no adapter set.
     */
    private fun count(id: Int) = runner.current().findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun levelLevelDetailStarsAndWishScreensOpen() {
        open(LevelActivity::class.java)
        assertTrue(runner.texts().containsAll(listOf("我的等级", "我的勋章", "等级特权")))
        assertEquals(2, count(R.id.rv_level_list))
        assertEquals(1, count(R.id.rv_permission))
        // The medal list is filled by hand with one medal whose image lives on the stub server.
        // Advancing 1500 ms lets the row bind before its level text and typeface are read.
        val medals = runner.current().findViewById<RecyclerView>(R.id.rv_medal)
        (medals.adapter as MedalAdapter).setList(listOf(Medal("新人", StubApiServer.HOST + "/img/medal_1.png", "#FF8A00", "1")))
        runner.advance(1500)
        val level = medals.getChildAt(0).findViewById<StrokeTextView>(R.id.tv_level)
        assertEquals("1", level.text.toString())
        // Any face other than the default shows that the level text got its own typeface.
        assertTrue(level.typeface != Typeface.DEFAULT)

        runner.tap("tv_level_detail")
        assertTrue(runner.current() is LevelDetailActivity)
        assertEquals("经验值明细", runner.current().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(7, count(R.id.rv_level_detail))

        // These two screens show a single text each, so the whole text list is compared.
        open(StarsActivity::class.java)
        assertEquals(listOf("星光池"), runner.texts())
        open(MakeAWishActivity::class.java)
        assertEquals(listOf("许愿"), runner.texts())
    }
}
