/*
 * Declares app-wide GET endpoints: the startup config for a city, a keyword search and a lookup of
 * a pasted clipboard token. Each is a suspend Retrofit call that returns an APIResponse and sends
 * all of its inputs as query parameters.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.model.beans.AppConfig
import cn.net.telridor.zoo.main.model.beans.KeyWordSearchResult
import cn.net.telridor.zoo.main.model.beans.TokenResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AppCommonService
{

    @GET("api/config/init")
    suspend fun getInitConfig(@Query("city_id") cityId: Int): APIResponse<AppConfig>

    @GET("api/search/rc")//搜索
    suspend fun searchKeyWord(@Query("type") type: Int, @Query("key_word") keyWord: String): APIResponse<KeyWordSearchResult>

    @GET("api/clipboard/token")//粘贴信息
    suspend fun getClipboardToken(@Query("city_id") cityId: Int, @Query("token") token: String): APIResponse<TokenResponse>

}
