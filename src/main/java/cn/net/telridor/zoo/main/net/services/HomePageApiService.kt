/*
 * Declares the home page requests as suspend Retrofit calls on both api/ and v5/ paths, each
 * returning an APIResponse.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.model.beans.HomeArticleGroup
import cn.net.telridor.zoo.main.model.beans.HomePageInfo
import cn.net.telridor.zoo.main.model.beans.HomeRecommendsGoods
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface HomePageApiService
{
    // useCache is sent as the X-Cache header with the text true or false. Callers that leave it
    // out send false.
    @GET("api/home/conf")
    suspend fun getHomePageInfo(@Header("X-Cache") useCache: Boolean = false): APIResponse<HomePageInfo>

    @GET("api/common/goods")
    suspend fun getRecommendGoods(@Query("req_param") param: String, @Query("page") page: Int): APIResponse<HomeRecommendsGoods>

    @GET("v5/base/launch_config")
    suspend fun getLaunchConfig(@Query("city_id") cityId: String): APIResponse<HomePageInfo>

    // All three arguments are strings, so the page and page size go out exactly as the caller
    // formats them.
    @GET("v5/base/article_news_classify")//头条
    suspend fun getArticleNews(@Query("classify_id") id: String,@Query("page") page: String,@Query("page_size") size: String): APIResponse<HomeArticleGroup>


}
