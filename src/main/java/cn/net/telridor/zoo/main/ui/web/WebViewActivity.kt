/*
 * Takes a pooled web-view delegate when the activity is constructed. initView wires the delegate's
 * callbacks to the title, progress bar and error view. bindData starts loading once the event-bus
 * observers are registered, and bus events are acted on only when their pageTag equals this
 * delegate's. Lifecycle calls are forwarded to the delegate, which is destroyed with the activity.
 */
package cn.net.telridor.zoo.main.ui.web

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import app.ui.dialog.BoxPayDialog
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.BuyBox
import cn.net.telridor.zoo.main.event.CloseWebPageEvent
import cn.net.telridor.zoo.main.event.WebShareContentUpdateEvent
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.box.BoxViewModel
import cn.net.telridor.zoo.main.utils.ZooRouter
import com.jeremyliao.liveeventbus.LiveEventBus
import core.app.main.module.feature.web.AppWebViewPool
import core.app.main.module.feature.web.WebViewDelegate
import lib.app.main.module.feature.share.ShareHelper

/**
 * A web page in its own screen, in a web view from the pool with the app's JS bridge, as in the
 * web tab: [EXTRA_URL] is loaded, [EXTRA_TITLE] is the title until the page gives its own, and
 * [EXTRA_NEED_ORIGIN_UA] keeps the web view's own user agent (third-party pages). The page may
 * close itself, buy a box and share; links that are no web addresses go to the router.
 */
class WebViewActivity : BaseAppActivity() {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_NEED_ORIGIN_UA = "EXTRA_NEED_ORIGIN_UA"
    }

    /**
     * Obtained at construction, before onCreate, so it already exists when initView and bindData
     * use it.
     */
    private val mWebViewDelegate: WebViewDelegate = AppWebViewPool.obtain()
    private val mViewModel: BoxViewModel by viewModels()
    /**
     * Created on first use: either the first BuyBox event for this page or the first price config
     * delivery.
     */
    private val mBoxPayDialog by lazy { BoxPayDialog(this) }

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun getPageTitle(): String = "网页"

    override fun initView() {
        val title = findViewById<TextView>(R.id.tv_web_title)
        title.text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        findViewById<View>(R.id.tv_web_back).setOnClickListener { onBackPressed() }
        val error = findViewById<TextView>(R.id.tv_web_error)
        error.setOnClickListener {
            error.visibility = View.GONE
            // The error view is hidden first; onPageError shows it again if the reload fails too.
            mWebViewDelegate.reload()
        }
        val progress = findViewById<ProgressBar>(R.id.pb_web)
        val needOriginUa = intent.getBooleanExtra(EXTRA_NEED_ORIGIN_UA, false)
        mWebViewDelegate.attach(this, this, needOriginUa, findViewById(R.id.fl_web_container)) {
            onPageError { error.visibility = View.VISIBLE }
            onPageFinished { error.visibility = View.GONE }
            onUrlJump { _, url -> ZooRouter.openUrl(this@WebViewActivity, url) }
            onProgressChanged {
                progress.progress = it
                // At 100 percent the bar is hidden; any lower value, as at the start of a reload,
                // shows it again.
                progress.visibility = if (it >= 100) View.GONE else View.VISIBLE
            }
            onReceivedTitle {
                // A title passed in the intent always wins. The page's own title is used only when
                // none was passed and the page reports a non-empty one.
                if (intent.getStringExtra(EXTRA_TITLE).isNullOrEmpty() && it.isNotEmpty()) title.text = it
            }
        }
    }

    override fun bindData() {
        mViewModel.priceConfigView.observe(this) { mBoxPayDialog.bindBean(it) }
        LiveEventBus.get(CloseWebPageEvent::class.java).observe(this) {
            if (it.pageTag == mWebViewDelegate.pageTag) finish()
        }
        LiveEventBus.get(BuyBox::class.java).observe(this) {
            if (it.pageTag == mWebViewDelegate.pageTag) {
                // The dialog is shown at once, and the priceConfigView observer above fills it
                // when the price config arrives.
                mViewModel.loadPriceConfig(it.box_id)
                mBoxPayDialog.show()
            }
        }
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) {
            if (it.pageTag == mWebViewDelegate.pageTag && it.shareNow) {
                // Updates with shareNow false are ignored here; only one asking to share now opens
                // the share sheet.
                ShareHelper.show(ShareHelper.createShareAction(this, it.webShareContent), supportFragmentManager)
            }
        }
        // Loading starts only after the observers above are registered. A missing URL becomes an
        // empty string.
        mWebViewDelegate.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onResume() {
        super.onResume()
        mWebViewDelegate.onResume()
    }

    override fun onPause() {
        // The delegate is paused before the activity's own onPause but resumed after it, and
        // destroyed before super.onDestroy.
        mWebViewDelegate.onPause()
        super.onPause()
    }

    override fun onBackPressed() {
        // Back first walks the page history; the activity closes only when the delegate's goBack
        // returns false.
        if (!mWebViewDelegate.goBack()) super.onBackPressed()
    }

    override fun onDestroy() {
        mWebViewDelegate.destroy()
        super.onDestroy()
    }
}
