/*
 * Bundles the home-page sections into one Java-serializable bean, whose list sections default to
 * empty while logo_conf, starlight_act, limit_number, search_title, we_article_news_classify and
 * box_config must be passed in.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class HomePageInfo(
    var logo_conf: HomeLogoConf,
    var banners: List<CommonBannerOrService> = arrayListOf(),
    var starlight_act: StarlightAct,
    var operation_banners: List<CommonBannerOrService> = listOf(),
    var operation_icons: List<CommonBannerOrService> = listOf(),
    var icons: List<CommonBannerOrService> = listOf(),
    var goods_class: List<HomeShowcaseGroup> = ArrayList(),
    var blind_box: List<BlindBox> = listOf(),
    val limit_number: LimitNumber,
    val search_title: ArrayList<SearchTitle>,
    val we_article_news_classify: ArrayList<WeArticleNewsClassify>,
    var box_config: BoxConfig
) : Serializable {

}
