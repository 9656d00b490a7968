/*
 * Holds the main page's results from three remote requests and exposes each one to the UI as
 * read-only LiveData. Each request method first clears MainPageDialogQueue and then runs its
 * repository call in viewModelScope. It posts what it got and calls MainPageDialogQueue.next()
 * whether or not the call succeeded. Values are set with postValue, so observers receive them on
 * the main thread after the coroutine has set them.
 */
package cn.net.telridor.zoo.main.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.consts.satellink.SatelLinkPositions
import cn.net.telridor.zoo.main.model.beans.KeyWordSearchResult
import cn.net.telridor.zoo.main.model.beans.TokenInfo
import cn.net.telridor.zoo.main.ui.main.dialog.MainPageDialogQueue
import app.common.base.ad.data.repository.EventAdRepository
import app.location.CityManager
import app.net.satellink.SatelLinkConfig
import app.account.repository.ConfigRepository
import kotlinx.coroutines.launch

class MainPageViewModel : BaseViewModel(){

    private val mutableTokenInfo: MutableLiveData<TokenInfo> =
        MutableLiveData()
    val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo

    private val mutableSearchResult: MutableLiveData<APIResult<KeyWordSearchResult>> =
        MutableLiveData<APIResult<KeyWordSearchResult>>()
    val searchResult: LiveData<APIResult<KeyWordSearchResult>> = mutableSearchResult

    private val mutableSatelLinkAd: MutableLiveData<SatelLinkAdGroup> = MutableLiveData()
    val satelLinkAd: LiveData<SatelLinkAdGroup> = mutableSatelLinkAd

    /**
     * Resolves the position id for the event dialog and fetches that ad. Only a Success result is
     * posted, so a failed request leaves satelLinkAd holding its previous value.
     */
    fun requestEventAd() {
        MainPageDialogQueue.clear()
        viewModelScope.launch {
            val positionId = SatelLinkConfig.getPositionId(SatelLinkPositions.EVENT_DIALOG)
            val result = EventAdRepository.getEventAd(positionId)
            if (result is APIResult.Success) {
                mutableSatelLinkAd.postValue(result.data)
            }
            MainPageDialogQueue.next()
        }
    }

    fun requestTokenInfo(token: String) {
        MainPageDialogQueue.clear()
        viewModelScope.launch {
            // Falls back to city id 1 when no city is available
            val cityId = CityManager.getCurrentCity()?.id ?: 1
            val result = ConfigRepository.requestToken(cityId, token)
            when (result) {
                is APIResult.Success -> {
                    // A Success whose popup_info is null posts nothing, just like a failed
                    // request.
                    val tokenInfo: TokenInfo? = result.data.popup_info
                    if (tokenInfo != null) {
                        mutableTokenInfo.postValue(tokenInfo)
                    }
                }
                else -> {

                }
            }

            MainPageDialogQueue.next()
        }
    }

    /**
     * Unlike the other two requests, this one posts the whole APIResult, so observers of
     * searchResult also see failures.
     */
    fun requestSearchInfo(type: Int,token: String){
        MainPageDialogQueue.clear()
        viewModelScope.launch {
            val keySearchResult = ConfigRepository.searchKeyWord(type, token)
            mutableSearchResult.postValue(keySearchResult)
            MainPageDialogQueue.next()
        }
    }

}
