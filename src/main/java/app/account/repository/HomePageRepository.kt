/*
 * Fetches home-page data: recommended goods, the home page info, a city-specific launch config and
 * paged article groups. Each method builds one call on the home-page service obtained from
 * ServiceLocator, passes it to the inherited handleResponse, and runs that inside the inherited
 * execute, returning a nullable APIResult.
 */
package app.account.repository

import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.HomeArticleGroup
import cn.net.telridor.zoo.main.model.beans.HomePageInfo
import cn.net.telridor.zoo.main.model.beans.HomeRecommendsGoods

object HomePageRepository : ErrorHandler() {

    suspend fun loadRecommendsGoods(reqParam: String, page: Int): APIResult<HomeRecommendsGoods>? {
        return execute {
            handleResponse(
                ServiceLocator.apiServices.homePageService()
                    .getRecommendGoods(reqParam, page)
            )
        }
    }

    /**
     * readCache defaults to false and is passed unchanged to getHomePageInfo.
     */
    suspend fun loadHomePage(readCache: Boolean = false): APIResult<HomePageInfo>? {
        return execute {
            handleResponse(ServiceLocator.apiServices.homePageService().getHomePageInfo(readCache))
        }
    }

    // readCache is accepted but not passed on to the service
    suspend fun loadHomePageByCity(cityId: String, readCache: Boolean = false): APIResult<HomePageInfo>? {
        return execute {
            handleResponse(ServiceLocator.apiServices.homePageService().getLaunchConfig(cityId))
        }
    }

    suspend fun loadArticleGroups(id: Int, page: Int): APIResult<HomeArticleGroup>? {
        return execute {
            // The numeric id and page are sent as strings with a fixed "10" third argument, so id
            // 5 and page 2 go out as "5", "2", "10".
            handleResponse(ServiceLocator.apiServices.homePageService().getArticleNews(id.toString(), page.toString(), "10"))
        }
    }
}
