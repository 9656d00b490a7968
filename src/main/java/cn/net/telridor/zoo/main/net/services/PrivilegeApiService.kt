/*
 * Declares the privilege tab request. The city goes in the query, and useCache becomes an X-Cache
 * header that defaults to false.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.model.beans.PrivilegePageConfig
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PrivilegeApiService
{

    @GET("api/privileges")
    suspend fun getPrivilegeTabConfig(
            @Query("city_id") cityId: Int,
            @Header("X-Cache") useCache: Boolean = false
    ): APIResponse<PrivilegePageConfig>

}
