/*
 * Declares the suspend Retrofit calls for the mine page: its config for a city and a paged
 * blind-box list, each wrapped in an APIResponse.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.model.beans.BlindBosList
import cn.net.telridor.zoo.main.model.beans.MinePageConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface MinePageApiService
{

    @GET("api/user/my")
    suspend fun getMinePageConfig(@Query("city_id") cityId: Int): APIResponse<MinePageConfig>

    @GET("api/blind_box/list")
    suspend fun getBlindBoxList(@Query("page")page: Int): APIResponse<BlindBosList>

}
