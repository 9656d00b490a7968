/*
 * Shows a web page inside a tab using a WebView delegate taken from a shared pool. onViewCreated
 * takes a fresh delegate from the pool and attaches page callbacks that switch the loading and
 * error overlays. onResume loads the URL until a page has finished. onPause and onResume also tell
 * the page, through callJs, to stop or resume music. onDestroyView gives the delegate back to the
 * pool. Event-bus listeners reload the page, open the pay dialog or share, but only when the
 * event's tag or pageTag matches this page.
 */
package cn.net.telridor.zoo.main.ui.web

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.BuyBox
import cn.net.telridor.zoo.main.event.NeedHandleMusicEvent
import cn.net.telridor.zoo.main.event.UserInfoChangedEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.event.WebReloadThePageEvent
import cn.net.telridor.zoo.main.event.WebShareContentUpdateEvent
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.box.BoxViewModel
import cn.net.telridor.zoo.main.utils.ZooRouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.AppLogger
import lib.ui.view.hide
import lib.ui.view.show
import lib.app.main.module.feature.share.ShareHelper
import app.utils.VibrateHelper
import app.ui.dialog.BoxPayDialog
import core.app.main.module.feature.web.AppWebViewPool
import core.app.main.module.feature.web.WebViewDelegate
import kotlinx.android.synthetic.main.fragment_web_tab.*

class WebTabFragment : BaseAppFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_web_tab

    override fun needImmersionBar(): Boolean = false

    // Set true only in onPageFinished and reset when a new delegate is obtained, so later resumes
    // do not load the URL again.
    private var isLoad = false
    private var mNeedHandleMusic = false
    private val mViewModel: BoxViewModel by viewModels()
    // Taken from AppWebViewPool each time the view is created and given back to the pool in
    // onDestroyView.
    private lateinit var mWebViewDelegate: WebViewDelegate
    // Set through setUrl or restored from saved state, and used for the first load and for retries
    // from the error view.
    private var mUrl = ""
    // Compared with the tag of WebReloadThePageEvent, so only the matching tab reloads.
    private var mTag = ""

    companion object {
        const val RESTORE_URL = "RESTORE_URL"
    }

    override fun getPageName(): String = "权益卡Tab页"

    override fun bindData() {
        initEventListener()

        // Emits after a BuyBox event calls loadPriceConfig; the first emission creates the lazy
        // dialog, which needs an attached context.
        mViewModel.priceConfigView.observe(this) {
            mBoxPayDialog.bindBean(it)
        }
    }

    override fun initView() {
        loading_container.findViewById<ContentLoadingProgressBar>(R.id.progress_bar).show()
        loading_container.show()
        // A retry always loads mUrl, even if a WebReloadThePageEvent has since loaded a different
        // URL.
        error_container.setOnClickListener {
            mWebViewDelegate.loadUrl(mUrl)
            loading_container.show()
            error_container.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the URL that onSaveInstanceState stored, so a recreated fragment without
        // setUrl still knows its page.
        savedInstanceState?.get(RESTORE_URL)?.let { mUrl = it as String }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delegate goes back to the pool here and is not used again until the next
        // onViewCreated obtains a new one.
        AppWebViewPool.release(mWebViewDelegate)
        VibrateHelper.with(BaseApplication.CONTEXT).cancel()
        AppLogger.log("AppWebViewPool", "onDestroyView " + mWebViewDelegate)
    }

    override fun onPause() {
        super.onPause()
        mWebViewDelegate.onPause()
        // 0 tells the page to pause its music and 1 tells it to resume; onPageFinished sends the
        // same signal.
        mWebViewDelegate.callJs("callbackHandleMusic", 0)
        AppLogger.log("AppWebViewPool", "onPause " + mWebViewDelegate)
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        mWebViewDelegate.onResume()
        // The first resume after the view is created loads the page; once a page has finished,
        // resumes only call onResume and resume the music.
        if (!isLoad) {
            mWebViewDelegate.loadUrl(mUrl)
        }
        mWebViewDelegate.callJs("callbackHandleMusic", 1)
        AppLogger.log("AppWebViewPool", "onResume " + mWebViewDelegate)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(RESTORE_URL, mUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The delegate is lateinit, so it must be assigned before any code that reads it,
        // including the listeners and initView.
        mWebViewDelegate = AppWebViewPool.obtain()
        // Each view gets a new pooled delegate, so the loaded state of the previous view does not
        // carry over.
        isLoad = false
        super.onViewCreated(view, savedInstanceState)

        initWebView()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        AppLogger.log("AppWebViewPool", "onViewCreated " + mWebViewDelegate)
    }

    fun setTag(tag: String) {
        mTag = tag
    }

    // Must be called before the first onResume; a later call does not reload a page that has
    // already finished.
    fun setUrl(url: String) {
        mUrl = url
    }

    private fun initEventListener() {

        // Login, logout, user info and city changes all reload the current page, so it shows the
        // new session state.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(NeedHandleMusicEvent::class.java).observe(this) {
            mNeedHandleMusic = true
        }

        LiveEventBus.get(WebReloadThePageEvent::class.java).observe(this) {
            // The event URL is loaded without changing mUrl.
            if (mTag == it.tag && it.url.isNotEmpty())
                mWebViewDelegate.loadUrl(it.url)
        }

        LiveEventBus.get(BuyBox::class.java).observe(this) {
            // Only the fragment whose delegate pageTag matches the event's pageTag opens the
            // dialog, even when several tabs are listening.
            if (mWebViewDelegate.pageTag == it.pageTag) {
                mViewModel.loadPriceConfig(it.box_id)
                mBoxPayDialog.show()
            }
        }

        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) {
            if (it.pageTag != mWebViewDelegate.pageTag) return@observe
            val context = activity ?: return@observe
            // Sharing opens only when the event asks for it and this tab is resumed; otherwise the
            // event is ignored.
            if (it.shareNow && lifecycle.currentState == Lifecycle.State.RESUMED) {
                val shareAction = ShareHelper.createShareAction(context, it.webShareContent)
                ShareHelper.show(shareAction, childFragmentManager)
            }
        }
    }

    private fun initWebView() {
        AppLogger.log("WebTabFragment", "initWebView : $this  Url : $mUrl")

        // If the fragment is not attached to an activity, nothing is attached and no page
        // callbacks exist.
        activity?.let {
            mWebViewDelegate.attach(it, this, false, webview_container) {
                onPageStarted {
                    loading_container?.show()
                    loading_container?.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)?.show()
                    error_container?.hide()
                }
                onPageError {
                    error_container?.show()
                    loading_container?.hide()
                }
                onPageFinished {
                    error_container?.hide()
                    isLoad = true
                    // If loading finishes while paused, for example in a tab that is not shown,
                    // the page gets 0 and stays silent.
                    if (isResumed) {
                        mWebViewDelegate.callJs("callbackHandleMusic", 1)
                    } else {
                        mWebViewDelegate.callJs("callbackHandleMusic", 0)
                    }
                }
                onUrlJump { uri, _ ->
                    val context = requireActivity()
                    // Links the router handles itself (share) or doesn't know give no intent.
                    ZooRouter.resolveIntent(context, uri)?.let { mJumpOutContract.launch(it) }
                }
                onProgressChanged {
                    // The overlay hides at 80 percent instead of 100; for example, progress 85
                    // hides it while tv_progress still shows "85".
                    if (it >= 80) {
                        loading_container
                            ?.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)?.hide()
                        loading_container?.hide()
                    }
                    tv_progress?.text = "$it"
                }
            }

            AppLogger.log("WebTabFragment", "startLoadPage : $this  Url : $mUrl")
        }
    }

    /**
     * 处理H5 里面网页跳转，指定页面到指定的Activity
     */
    private val mJumpOutContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs after any activity opened from a page link returns, whatever its result.
        mWebViewDelegate.processBackUrl()
    }

    // Built on first use from the context at that moment.
    private val mBoxPayDialog by lazy { BoxPayDialog(requireContext()) }
}
