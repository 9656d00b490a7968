/*
 * Loads one page of messages of a given type through AccountRepository and publishes the list
 * along with loading, success, failure and no-more-data states. Page 1 replaces the list and
 * stores the current time, in seconds, under LAST_VIEW_TIME_KEY. Later pages are appended.
 * MessageFragment observes messages and refreshState.
 */
package cn.net.telridor.zoo.main.ui.account.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.core.util.ext.appendAll
import core.common.lib.kit.util.ext.prefs.PrefsStore
import app.account.repository.AccountRepository
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.Message
import kotlinx.coroutines.launch

class MessageViewModel : BaseViewModel() {

    companion object {
        const val LAST_VIEW_TIME_KEY = "PREF_LAST_MESSAGE_VIEW_TIME"
    }

    /**
     * Starts as an empty list, so observers receive that list rather than null before the first
     * load.
     */
    val messagesLiveData = MutableLiveData<ArrayList<Message>>(ArrayList())
    val messages: LiveData<ArrayList<Message>> = messagesLiveData

    fun loadMessages(page: Int, type: Int) {
        _uiState.postValue(UiState.IS_LOADING)
        _refreshState.postValue(RefreshState.loadingOf(page))
        viewModelScope.launch {
            when (val result = AccountRepository.getMessages(page, type)) {
                is APIResult.Success -> {
                    // Only an empty page ends paging: a page with fewer items than expected still
                    // lets another load-more run.
                    val noMore = result.data.messages.size == 0
                    if (page == 1) {
                        messagesLiveData.postValue(result.data.messages)
                        // Remember when the first page was last shown, in seconds
                        PrefsStore.putValue(
                            BaseApplication.CONTEXT,
                            LAST_VIEW_TIME_KEY,
                            System.currentTimeMillis() / 1000
                        )
                    } else {
                        // Only pages after the first are appended; page 1 replaces the list, so a
                        // refresh drops the earlier pages.
                        messagesLiveData.appendAll(result.data.messages)
                    }
                    // Set at once, so the NO_MORE_DATA posted after it does not replace it unseen.
                    _refreshState.value = RefreshState.successOf(page)
                    if (noMore) {
                        _refreshState.postValue(RefreshState.NO_MORE_DATA)
                    }
                }
                else -> {
                    // Any result other than Success, for any page, sets the error UI state and the
                    // failed state for that page, and leaves the list as it was.
                    _uiState.postValue(UiState.IS_ERROR)
                    _refreshState.postValue(RefreshState.failedOf(page))
                }
            }
        }
    }

}
