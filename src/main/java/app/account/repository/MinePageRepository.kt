/*
 * Fetches the personal page config and a paged blind-box list from the mine-page service. Both
 * calls run inside AccountRepository.execute rather than this object's own execute, and each
 * service result is passed through handleResponse.
 */
package app.account.repository

import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.BlindBosList
import cn.net.telridor.zoo.main.model.beans.MinePageConfig
import app.location.CityManager
import core.common.lib.kit.util.ext.prefs.PrefsStore

object MinePageRepository : ErrorHandler() {


    suspend fun loadMinePageConfig(): APIResult<MinePageConfig>? {
        // The stored value is read but not used
        val lastMessageViewTime: Long = PrefsStore.get(BaseApplication.CONTEXT, "PREF_LAST_MESSAGE_VIEW_TIME", 0L)
        return AccountRepository.execute {
            // If there is no current city, or its id is null, the request uses city id 1.
            val cityId = CityManager.currentCity()?.id ?: 1
            handleResponse(ServiceLocator.apiServices.minePageService().getMinePageConfig(cityId))
        }
    }

    suspend fun loadBlindBosList(page: Int): APIResult<BlindBosList>? {
        return AccountRepository.execute {
            // page is passed through as given, with no range check here.
            handleResponse(ServiceLocator.apiServices.minePageService().getBlindBoxList(page))
        }
    }

}
