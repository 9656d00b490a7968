/*
 * Three suspend calls to AppCommonService, each on the service ServiceLocator creates on first
 * use, with its response passed through handleResponse and the whole call run inside request, both
 * reached through ErrorHandler. Each returns the APIResult that chain yields. The repository keeps
 * no state between calls, so they may run in any order or at the same time.
 */
package app.account.repository

import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.AppConfig
import cn.net.telridor.zoo.main.model.beans.KeyWordSearchResult
import cn.net.telridor.zoo.main.model.beans.TokenResponse

/**
 * Start-up config, clipboard token and keyword search, all through AppCommonService.
 */
object ConfigRepository : ErrorHandler() {

    suspend fun fetchAppConfig(cityId: Int): APIResult<AppConfig> = request {
        ServiceLocator.appCommonService().getInitConfig(cityId).handleResponse()
    }

    suspend fun requestToken(cityId: Int, token: String): APIResult<TokenResponse> = request {
        ServiceLocator.appCommonService().getClipboardToken(cityId, token).handleResponse()
    }

    suspend fun searchKeyWord(type: Int, keyWord: String): APIResult<KeyWordSearchResult> = request {
        ServiceLocator.appCommonService().searchKeyWord(type, keyWord).handleResponse()
    }
}
