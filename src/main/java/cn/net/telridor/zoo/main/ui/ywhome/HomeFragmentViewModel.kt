/*
 * Exposes a private MutableLiveData as read-only LiveData. Each loadData makes one repository call
 * under the request key loadHomePageByCity and writes only a successful result.
 */
package cn.net.telridor.zoo.main.ui.ywhome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.repository.HomePageRepository
import app.location.CityManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.HomePageInfo

/**
 * The news home's page info for the current city (v5/base/launch_config): news classifies,
 * traffic limit and search hints. A failed load keeps what was shown.
 */
class HomeFragmentViewModel : BaseViewModel() {

    private val homePageInfo = MutableLiveData<HomePageInfo>()

    fun getHomePageInfo(): LiveData<HomePageInfo> = homePageInfo

    fun loadData() {
        launchRequest("loadHomePageByCity") {
            // Without a current city the id 1 is sent. A city with id 27 is sent as the string 27.
            val result = HomePageRepository.loadHomePageByCity((CityManager.getCurrentCity()?.id ?: 1).toString())
            if (result is APIResult.Success) {
                homePageInfo.value = result.data
            }
        }
    }
}
