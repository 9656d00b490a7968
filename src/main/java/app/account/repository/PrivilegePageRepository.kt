/*
 * Loads the privilege tab config for the current city, running the call in
 * AccountRepository.execute and unpacking it with MinePageRepository.handleResponse.
 */
package app.account.repository

import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.PrivilegePageConfig
import app.location.CityManager

object PrivilegePageRepository : ErrorHandler() {

    suspend fun loadPrivilegePageConfig(readCache: Boolean = false): APIResult<PrivilegePageConfig>? {

        return AccountRepository.execute {
            // With no current city or a null id this falls back to city 1, and readCache is
            // forwarded alongside it.
            val cityId = CityManager.currentCity()?.id ?: 1
            MinePageRepository.handleResponse(
                ServiceLocator.apiServices.privilegeService().getPrivilegeTabConfig(cityId, readCache)
            )
        }
    }
}
