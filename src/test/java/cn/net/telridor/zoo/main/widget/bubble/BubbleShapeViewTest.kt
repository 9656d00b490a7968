/*
 * Checks BubbleShapeView under Robolectric's paused main looper. Bubbles added while the view is
 * resumed stay children until their animations finish, and then each is removed and reported once
 * to the listener. Bubbles that finish while the view is stopped must also be dropped from its
 * list.
 */
package cn.net.telridor.zoo.main.widget.bubble

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BubbleShapeViewTest {

    @Test
    fun eachFinishedBubbleIsRemovedAndReachesTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is resumed before any bubble is added.
        val view = BubbleShapeView(activity).apply { resume() }
        var ended = 0
        view.setOnBubbleShapeListener(object : BubbleShapeView.onBubbleShapeListener {
            override fun onBubbleAnimationEnd() {
                ended++
            }

            override fun onBubbleClick(view: ImageView) {}
        })
        view.addBubble(MutableList(3) { ImageView(activity) })
        assertEquals(3, view.childCount)
        // Nine seconds of looper time is enough here for every bubble's animation to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(3, ended)
        assertEquals(0, view.childCount)
    }

    @Test
    fun bubblesThatEndWhileTheViewIsStoppedLeaveItsList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BubbleShapeView(activity).apply { resume() }
        view.addBubble(MutableList(3) { ImageView(activity) })
        view.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        view.resume()
        view.addBubble(MutableList(3) { ImageView(activity) })
        // Only the three bubbles added after resuming remain in the list.
        assertEquals(3, view.bubbles.size)
    }
}
