package cn.net.telridor.zoo.main.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.repository.HomePageRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.HomePageInfo

class HomeFragmentViewModel : BaseViewModel() {


    private val mutablePageInfo = MutableLiveData<HomePageInfo>()
    val pageInfo: LiveData<HomePageInfo> = mutablePageInfo


    init {
        // The first load reads the cache, so it never posts the refreshing state.
        loadPageInfo(true)
    }

    fun loadPageInfo(readCache: Boolean = false) {
        // only a request that skips the cache shows the refreshing state
        if (!readCache)
            _refreshState.postValue(RefreshState.REFRESHING)

        launchRequest("requestHomePageInfo") {
            val result = HomePageRepository.loadHomePage(readCache)
            // On failure pageInfo keeps its previous value; either way the refresh ends.
            if (result is APIResult.Success) {
                mutablePageInfo.postValue(result.data)
                _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
            } else {
                _refreshState.postValue(RefreshState.REFRESH_FAILED)
            }
        }
    }

}
