/*
 * Builds its web view on a MutableContextWrapper so that one view can move between activities.
 * attach points the wrapper at the activity and adds the view to the container. detach runs on the
 * owner's destroy, on reset and on destroy; it removes the view and points the wrapper back at the
 * application context. The client loads network URLs in the view itself, sends every other scheme
 * to urlJump, and remembers that link's back_url for processBackUrl. All page events go through
 * the current Callbacks, which attach replaces and reset clears.
 */
package core.app.main.module.feature.web

import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.base.utils.AppInfoUtil
import app.web.jsbridge.WebJsBridge
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.util.UUID

/**
 * One pooled web view with the app's JS bridge, shown in a page's container. Web addresses load
 * in place; any other link is handed to the page as a jump. Calls made before [attach] are kept
 * until the web view exists.
 */
class WebViewDelegate(private val appContext: Context) {

    /** Tells this web view's bridge events from other pages'. */
    val pageTag: UUID = UUID.randomUUID()

    /**
     * The view is created on this wrapper, so swapping its base context in attach and detach
     * changes the context the view sees without building it again.
     */
    private val context = MutableContextWrapper(appContext)
    private var webView: WebView? = null
    /**
     * The view's own user agent, captured once when the view is created. Each attach builds the
     * agent from it, so the app mark is never added twice.
     */
    private var originUa = ""
    private var callbacks = Callbacks()
    /**
     * A URL requested before the view existed. attach loads it once the view is made.
     */
    private var pendingUrl: String? = null
    /**
     * Set from the back_url query parameter of the latest non-network link. A link without that
     * parameter sets it to null.
     */
    private var backUrl: String? = null
    /**
     * Set by an error and cleared when the next page starts, so a page that failed does not also
     * report pageFinished.
     */
    private var failed = false

    /** What the page hears of its web view. */
    class Callbacks {
        internal var pageStarted: () -> Unit = {}
        internal var pageError: () -> Unit = {}
        internal var pageFinished: () -> Unit = {}
        internal var urlJump: (Uri, String) -> Unit = { _, _ -> }
        internal var progressChanged: (Int) -> Unit = {}
        internal var receivedTitle: (String) -> Unit = {}

        fun onPageStarted(block: () -> Unit) { pageStarted = block }
        fun onPageError(block: () -> Unit) { pageError = block }
        fun onPageFinished(block: () -> Unit) { pageFinished = block }
        fun onUrlJump(block: (Uri, String) -> Unit) { urlJump = block }
        fun onProgressChanged(block: (Int) -> Unit) { progressChanged = block }
        fun onReceivedTitle(block: (String) -> Unit) { receivedTitle = block }
    }

    /**
     * Shows the web view at the back of [container] for [owner] until it is destroyed (a fragment:
     * until its view is). Pages get the app's mark in the user agent unless [needOriginUa].
     */
    fun attach(
        activity: FragmentActivity,
        owner: LifecycleOwner,
        needOriginUa: Boolean,
        container: ViewGroup,
        config: Callbacks.() -> Unit
    ) {
        // A fresh Callbacks object on every attach drops the previous page's handlers, and any
        // handler not set in config stays a no-op.
        callbacks = Callbacks().apply(config)
        context.baseContext = activity
        val view = warmUp()
        // For example, with version name 3.2 the agent becomes the original agent followed by "
        // ZooApp/3.2".
        view.settings.userAgentString = if (needOriginUa) originUa else "$originUa $APP_UA_MARK/${AppInfoUtil.getVersionName(activity)}"
        (view.parent as? ViewGroup)?.removeView(view)
        // Index 0 places the web view beneath every other child the container already holds.
        container.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ((owner as? Fragment)?.viewLifecycleOwner ?: owner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) detach()
        })
        // Cleared before the load, so loadUrl, which now sees a view, loads the URL instead of
        // storing it again.
        pendingUrl?.let { pendingUrl = null; loadUrl(it) }
    }

    /** Makes the web view now rather than at the first [attach]. */
    internal fun warmUp(): WebView = webView ?: createWebView().also { webView = it }

    /**
     * Runs once per view. The settings and clients set here last across attaches, and the clients
     * read the callbacks field only when each event fires, so they reach whichever page is
     * attached at that moment.
     */
    private fun createWebView() = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        originUa = settings.userAgentString.orEmpty()
        // The bridge receives this delegate's pageTag, so its events can be matched to this view.
        addJavascriptInterface(WebJsBridge(pageTag), JS_BRIDGE_NAME)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets http and https links load in the view as usual.
                if (URLUtil.isNetworkUrl(url)) return false
                val uri = Uri.parse(url)
                backUrl = uri.getQueryParameter(BACK_URL_PARAM)
                callbacks.urlJump(uri, url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                failed = false
                callbacks.pageStarted()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                failed = true
                callbacks.pageError()
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!failed) callbacks.pageFinished()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                callbacks.progressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title reaches the page as an empty string.
                callbacks.receivedTitle(title.orEmpty())
            }
        }
    }

    /** Loads [url]; a blank one is ignored. */
    fun loadUrl(url: String) {
        // A blank URL is dropped even before the view exists, so it never replaces a pending one.
        if (url.isBlank()) return
        val view = webView
        // Before the view exists only the latest URL is kept; an earlier pending URL is
        // overwritten.
        if (view == null) pendingUrl = url else view.loadUrl(url)
    }

    fun reload() {
        webView?.reload()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    /** Goes back in the page's history; false when it has none. */
    fun goBack(): Boolean {
        val view = webView
        // With no view there is no history, so the caller handles back itself.
        if (view == null || !view.canGoBack()) return false
        view.goBack()
        return true
    }

    /** Calls the page's JS function [fn] with [arg]. */
    fun callJs(fn: String, arg: Int) {
        // The script is built as fn(arg); for example, fn "onShow" with 3 runs onShow(3). The
        // result is ignored, and nothing runs when there is no view.
        webView?.evaluateJavascript("$fn($arg)", null)
    }

    /** Back from a jump: the page named by the jump link's back_url, if any, is loaded. */
    fun processBackUrl() {
        // Cleared before loading, so each back_url is loaded at most once.
        backUrl?.let { backUrl = null; loadUrl(it) }
    }

    private fun detach() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
        // Points the wrapper back at the application context, so the detached view no longer
        // reaches the activity through it.
        context.baseContext = appContext
    }

    /** Ends the web view, for a page that gives it back to no pool (its history goes with it). */
    fun destroy() {
        detach()
        // After this the delegate has no view, and a later attach or warmUp builds a new one.
        // pendingUrl and backUrl are left as they were.
        webView?.destroy()
        webView = null
    }

    /** Back to the pool: out of its page, deaf to it, and no longer loading for it. */
    internal fun reset() {
        detach()
        // Fresh no-op callbacks mean late events from the pooled view reach no page.
        callbacks = Callbacks()
        pendingUrl = null
        backUrl = null
        // Only the load in progress stops; the view keeps its current page and its history.
        webView?.stopLoading()
    }

    companion object {
        /** The name pages reach the bridge under (window.ZooJsBridge). */
        const val JS_BRIDGE_NAME = "ZooJsBridge"
        private const val APP_UA_MARK = "ZooApp"
        private const val BACK_URL_PARAM = "back_url"
    }
}
