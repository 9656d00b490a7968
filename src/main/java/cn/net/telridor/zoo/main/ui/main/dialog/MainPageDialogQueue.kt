/*
 * Keeps a first-in-first-out queue of show actions and one showing flag. showNext only ever runs
 * on the main looper, through the handler. The flag is cleared only by onDialogDismissed or
 * detach, so every dialog shown through here must report its dismissal before the next one can
 * appear.
 */
package cn.net.telridor.zoo.main.ui.main.dialog

import android.os.Handler
import android.os.Looper

/**
 * Shows the main page's start-up dialogs one at a time. Dialogs are [add]ed as they become due;
 * [next] shows the first waiting one unless one is on screen, and when none is waiting it tells
 * the owner ([attach]) that it may go on with its next request. A dismissed dialog lets the next
 * one show.
 */
object MainPageDialogQueue {

    private val handler = Handler(Looper.getMainLooper())
    private val waiting = ArrayDeque<() -> Unit>()
    private var showing = false
    private var onIdle: (() -> Unit)? = null

    fun attach(onIdle: () -> Unit) {
        this.onIdle = onIdle
    }

    /** Forgets the owner and everything queued, e.g. when the main page goes away. */
    fun detach() {
        onIdle = null
        waiting.clear()
        showing = false
    }

    fun add(show: () -> Unit) {
        waiting.addLast(show)
    }

    /** Drops the dialogs that have not been shown yet. */
    fun clear() {
        // Leaves showing as it is, so a dialog already on screen still has to report its
        // dismissal.
        waiting.clear()
    }

    /**
     * Posted, so a result posted to LiveData just before (whose observer adds its dialog) is
     * handled first.
     */
    fun next() {
        handler.post { showNext() }
    }

    fun onDialogDismissed() {
        showing = false
        next()
    }

    private fun showNext() {
        if (showing) return
        val show = waiting.removeFirstOrNull()
        if (show == null) {
            // Fires on every run that finds nothing showing and nothing waiting. For example, it
            // fires once after the last dialog is dismissed, and again on any later next().
            onIdle?.invoke()
        } else {
            showing = true
            show()
        }
    }
}
