/*
 * Lifecycle observer that chains the start-up dialogs through a deque of steps. onCreate
 * subscribes to the view model's results, and the callback it gives MainPageDialogQueue.attach
 * pops and runs the next step. onResume builds the steps once and runs the first. Results
 * delivered before then are dropped, and onDestroy clears the steps and detaches the queue.
 */
package cn.net.telridor.zoo.main.ui.main

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.account.AppConfigManager
import app.ads.AdManager
import app.main.dialog.MainPageDialogListener
import app.main.dialog.SearchDialogCallbackAdapter
import app.main.dialog.TokenDialogCallbackAdapter
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.ui.main.dialog.AdDialog
import cn.net.telridor.zoo.main.ui.main.dialog.MainPageDialogQueue
import cn.net.telridor.zoo.main.widget.dialog.AppSearchDialog
import cn.net.telridor.zoo.main.widget.dialog.AppTokenDialog

/**
 * Runs the main page's start-up dialogs once, one after another: the event ad, then the dialog of
 * a copied token, then the goods found for the copied text. Each step requests its content; what
 * arrives is queued in [MainPageDialogQueue], and the next step starts once the queue has shown
 * and closed everything the step brought.
 */
class MainPageDialogDelegate(val activity: FragmentActivity) : DefaultLifecycleObserver {

    /**
     * Taken from the activity's ViewModelProvider, so it is the same MainPageViewModel instance
     * the activity uses.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(MainPageViewModel::class.java) }
    private val steps = ArrayDeque<() -> Unit>()
    /**
     * Set on the first onResume; later resumes return early.
     */
    private var started = false

    override fun onCreate(owner: LifecycleOwner) {
        viewModel.satelLinkAd.observe(owner) {
            if (started) MainPageDialogQueue.add { showAd() }
        }
        viewModel.tokenInfo.observe(owner) { info ->
            if (started) MainPageDialogQueue.add {
                val dialog = AppTokenDialog(activity, info)
                dialog.setCallBack(TokenDialogCallbackAdapter(this, dialog))
                dialog.show()
            }
        }
        viewModel.searchResult.observe(owner) { result ->
            if (started && result is APIResult.Success) MainPageDialogQueue.add {
                val dialog = AppSearchDialog(activity, result.data)
                dialog.setCallBack(SearchDialogCallbackAdapter(dialog))
                dialog.show()
            }
        }
        MainPageDialogQueue.attach { steps.removeFirstOrNull()?.invoke() }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (started) return
        started = true
        // This step is always present: it loads the interstitial and requests the event ad.
        steps.addLast {
            AdManager.loadInter(activity, MainPageDialogListener(this))
            viewModel.requestEventAd()
        }
        val text = clipboardText()
        // An empty clipboard adds no token or search step, leaving only the ad step.
        if (text.isNotEmpty()) {
            steps.addLast { viewModel.requestTokenInfo(text) }
            searchType(text)?.let { type -> steps.addLast { viewModel.requestSearchInfo(type, text) } }
        }
        // Runs the first step directly; the others run only from the queue's callback.
        steps.removeFirst().invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        steps.clear()
        MainPageDialogQueue.detach()
    }

    private fun showAd() {
        val fm = activity.supportFragmentManager
        // A DialogFragment cannot be shown after state is saved, so the queue is told the dialog
        // was dismissed and the chain moves on.
        if (fm.isStateSaved) {
            MainPageDialogQueue.onDialogDismissed()
        } else {
            AdDialog().show(fm, "main_event_ad")
        }
    }

    private fun clipboardText(): String {
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = manager?.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // Only the first clip item is read. It is coerced to text, so URIs give their text form,
        // and then trimmed; no clip or no item gives an empty string.
        return clip.getItemAt(0).coerceToText(activity)?.toString()?.trim().orEmpty()
    }

    /**
     * A link is looked up only when its host is one of the config's search domains, plain text only
     * while the config leaves text search on; null means no lookup.
     */
    private fun searchType(text: String): Int? {
        if (URLUtil.isNetworkUrl(text)) {
            val host = Uri.parse(text).host ?: return null
            // For a whitelisted domain d, host d or any host ending in .d matches, but a host such
            // as xd does not, because a dot must come before d.
            val allowed = AppConfigManager.getSearchWhiteDomains().any { host == it || host.endsWith(".$it") }
            return if (allowed) SEARCH_TYPE_LINK else null
        }
        return if (AppConfigManager.isSearchTextClosed()) null else SEARCH_TYPE_TEXT
    }

    private companion object {
        const val SEARCH_TYPE_TEXT = 1
        const val SEARCH_TYPE_LINK = 2
    }
}
