/*
 * Fetches the popup configured for a page and shows it as an event dialog. Each launch is tied to
 * the lifecycle of the calling activity or fragment, so it is cancelled when that lifecycle is
 * destroyed. Both entry points lead into collectPopups, which runs the repository call on IO
 * through flowOn and collects the result on the caller's dispatcher. A failed response emits
 * nothing, so no dialog appears.
 */
package app.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.account.repository.BoxRepository
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.AppPopupWindowPage
import cn.net.telridor.zoo.main.ui.box.bean.Popup
import cn.net.telridor.zoo.main.widget.dialog.AppEventDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object PopupManager {

    fun showPopupForActivity(activity: FragmentActivity, page: AppPopupWindowPage) {
        activity.lifecycleScope.launch {//获取数据
            collectPopups(page, activity)
        }
    }

    fun showPopupForFragment(fragment: Fragment, page: AppPopupWindowPage) {
        fragment.lifecycleScope.launch {//获取数据
            // requireContext runs inside the coroutine and throws if the fragment is no longer
            // attached to a context at that point.
            val context = fragment.requireContext()
            collectPopups(page, context)
        }
    }

    private suspend fun collectPopups(page: AppPopupWindowPage, context: Context) {
        flow {
            val result = BoxRepository.fetchPopup(page.value)
            if (result is APIResult.Success) {
                emit(result.data)
            }
        }.flowOn(Dispatchers.IO).collect { showPopupDialog(page, context, it) }
    }

    private fun showPopupDialog(page: AppPopupWindowPage, context: Context, popup: Popup) {
        val dialog = AppEventDialog(context)
        // A popup without an image URL is not shown; the dialog is created but never displayed.
        if (popup.img_url.isNotEmpty()) {
            dialog.showEvent(bean = popup)
        }
    }

}
