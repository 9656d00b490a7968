/*
 * Declares the blind-box GET endpoints: the home config, the detail, price options, the goods of
 * one box, and popup or coupon windows for a page type. Each is a suspend Retrofit call that
 * returns an APIResponse.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.ui.box.bean.BoxGoodsBean
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig
import cn.net.telridor.zoo.main.ui.box.bean.CouponsBean
import cn.net.telridor.zoo.main.ui.box.bean.Popup
import cn.net.telridor.zoo.main.ui.box.bean.PriceBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BoxApiService
{

    @GET("api/home")//盲盒首页
    suspend fun getBoxHome(): APIResponse<BoxesConfig>

    // The leading slash makes Retrofit resolve this path from the host root, which drops any path
    // part of the base URL.
    @GET("/api/blind_box/detail")//详情
    suspend fun getBoxDetail(): APIResponse<BoxesConfig>

    @GET("api/blind_box/price_options")//售价
    suspend fun getPriceOptions(@Query("box_id") id:String): APIResponse<PriceBean>

    // The id fills the {id} segment of the path rather than going out as a query parameter.
    @GET("api/blind_box/goods/{id}")
    suspend fun getBoxGoods(@Path("id") id:String):APIResponse<BoxGoodsBean>

    @GET("api/popup_windows")
    suspend fun getPopupWindows(@Query("page_type")type:String):APIResponse<Popup>

    @GET("api/coupon_popup")
    suspend fun getCouponPopup(@Query("page_type")type:String):APIResponse<CouponsBean>

}
