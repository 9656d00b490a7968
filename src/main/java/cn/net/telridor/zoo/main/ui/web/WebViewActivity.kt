package cn.net.telridor.zoo.main.ui.web

import android.graphics.Bitmap
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import app.base.utils.AppInfoUtil
import app.ui.dialog.BoxPayDialog
import app.web.jsbridge.WebJsBridge
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.BuyBox
import cn.net.telridor.zoo.main.event.CloseWebPageEvent
import cn.net.telridor.zoo.main.event.WebShareContentUpdateEvent
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.box.BoxViewModel
import cn.net.telridor.zoo.main.utils.ZooRouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import lib.app.main.module.feature.share.ShareHelper
import java.util.UUID

/**
 * A web page in its own screen (Tencent TBS WebView) with the app's JS bridge: [EXTRA_URL] is
 * loaded, [EXTRA_TITLE] is the title until the page gives its own, and [EXTRA_NEED_ORIGIN_UA]
 * keeps the WebView's own user agent (third-party pages); in-app pages get the app's mark added.
 * The page may close itself, buy a box and share, as in the web tab; links that are no web
 * addresses go to the router.
 */
class WebViewActivity : BaseAppActivity() {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_NEED_ORIGIN_UA = "EXTRA_NEED_ORIGIN_UA"

        /** The name pages reach the bridge under (window.ZooJsBridge). */
        const val JS_BRIDGE_NAME = "ZooJsBridge"
        private const val APP_UA_MARK = "ZooApp"
    }

    private val pageTag: UUID = UUID.randomUUID()
    private val mViewModel: BoxViewModel by viewModels()
    private val mBoxPayDialog by lazy { BoxPayDialog(this) }
    private lateinit var webView: WebView
    private var url = ""
    private var failed = false

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun getPageTitle(): String = "网页"

    override fun initView() {
        url = intent.getStringExtra(EXTRA_URL).orEmpty()
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        findViewById<View>(R.id.tv_web_back).setOnClickListener { onBackPressed() }
        val error = findViewById<TextView>(R.id.tv_web_error)
        error.setOnClickListener {
            error.visibility = View.GONE
            webView.reload()
        }

        webView = WebView(this)
        findViewById<FrameLayout>(R.id.fl_web_container).addView(
            webView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            if (!intent.getBooleanExtra(EXTRA_NEED_ORIGIN_UA, false)) {
                userAgentString = "$userAgentString $APP_UA_MARK/${AppInfoUtil.getVersionName(this@WebViewActivity)}"
            }
        }
        webView.addJavascriptInterface(WebJsBridge(pageTag), JS_BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (URLUtil.isNetworkUrl(url)) return false
                ZooRouter.openUrl(this@WebViewActivity, url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                failed = false
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                failed = true
                error.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!failed) error.visibility = View.GONE
            }
        }
        val progress = findViewById<ProgressBar>(R.id.pb_web)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (intent.getStringExtra(EXTRA_TITLE).isNullOrEmpty() && !title.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_web_title).text = title
                }
            }
        }
    }

    override fun bindData() {
        mViewModel.priceConfigView.observe(this) { mBoxPayDialog.bindBean(it) }
        LiveEventBus.get(CloseWebPageEvent::class.java).observe(this) {
            if (it.pageTag == pageTag) finish()
        }
        LiveEventBus.get(BuyBox::class.java).observe(this) {
            if (it.pageTag == pageTag) {
                mViewModel.loadPriceConfig(it.box_id)
                mBoxPayDialog.show()
            }
        }
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) {
            if (it.pageTag == pageTag && it.shareNow) {
                ShareHelper.show(ShareHelper.createShareAction(this, it.webShareContent), supportFragmentManager)
            }
        }
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        (webView.parent as? FrameLayout)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
