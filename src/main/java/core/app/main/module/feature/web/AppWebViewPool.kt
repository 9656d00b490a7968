/*
 * Keeps idle WebViewDelegate instances in a first-in, first-out queue built on the application
 * context. obtain takes the oldest one, or makes a new delegate whose view is not built yet.
 * release resets a delegate before queueing it.
 */
package core.app.main.module.feature.web

import cn.briletia.gumpert.common.base.BaseApplication

/**
 * Web views kept for reuse, as making one is slow. A delegate given back with [release] serves
 * the next [obtain].
 */
object AppWebViewPool {

    private val idle = ArrayDeque<WebViewDelegate>()

    /** Makes one web view ahead, so the first web page opens without the wait. */
    fun preInit() {
        // Fills only an empty pool, so repeated calls keep at most one delegate made ahead.
        if (idle.isEmpty()) idle.addLast(WebViewDelegate(BaseApplication.CONTEXT).apply { warmUp() })
    }

    fun obtain(): WebViewDelegate = idle.removeFirstOrNull() ?: WebViewDelegate(BaseApplication.CONTEXT)

    fun release(delegate: WebViewDelegate) {
        delegate.reset()
        // The membership check keeps a delegate released twice from sitting in the queue twice and
        // being handed to two pages.
        if (delegate !in idle) idle.addLast(delegate)
    }
}
