/*
 * Base view model with two LiveData streams: subclasses write them through the protected mutable
 * fields, and pages observe the read-only ones. Requests run in viewModelScope, so clearing the
 * model cancels them.
 */
package cn.briletia.gumpert.common.base

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A ViewModel with a page state ([uiState]) and a pull-to-refresh / load-more state ([refreshState]).
 */
open class BaseViewModel : ViewModel() {

    protected val _refreshState = MutableLiveData<RefreshState>()
    val refreshState: LiveData<RefreshState> = _refreshState

    protected val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    /** Runs [block] in the view model's scope; an exception it throws is logged under [tag]. */
    fun launchRequest(tag: String, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than logged, so a cleared scope still stops the
                // coroutine as a normal cancellation.
                throw e
            } catch (e: Exception) {
                // Any other failure is only logged and no state is posted, so a subclass that must
                // show an error has to post it inside block.
                Log.e(tag, "request failed", e)
            }
        }

    enum class UiState { IS_LOADING, IS_SUCCESS, IS_ERROR }

    enum class RefreshState {
        REFRESHING, REFRESH_SUCCESS, REFRESH_FAILED, LOAD_MORE_SUCCESS, LOAD_MORE_FAILED, NO_MORE_DATA;

        /** Pages count from 1: the first page is a refresh, every later page a load-more. */
        companion object {
            /**
             * Page 1, or 0 or below, gives REFRESH_SUCCESS; page 3 gives LOAD_MORE_SUCCESS.
             */
            fun successOf(page: Int): RefreshState = if (page <= 1) REFRESH_SUCCESS else LOAD_MORE_SUCCESS

            fun failedOf(page: Int): RefreshState = if (page <= 1) REFRESH_FAILED else LOAD_MORE_FAILED

            /** There is one loading state for both kinds of page. */
            @Suppress("UNUSED_PARAMETER")
            fun loadingOf(page: Int): RefreshState = REFRESHING
        }
    }
}
