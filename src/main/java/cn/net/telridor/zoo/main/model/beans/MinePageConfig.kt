/*
 * Serializable bundle of user info, counts, icon and medal lists and target strings; as
 * IUserStateRelayData it reports wish_target as its target URL and decides whether login is
 * required from limit_user_type.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class MinePageConfig(var user_info: UserInfo? = null, var unread_msg: Int, var operate_icons: List<CommonBannerOrService>? = emptyList(), var is_show_wish: Boolean = false, var hot_tabs: List<CommonBannerOrService>? = emptyList(),var medals: List<Medal>? = emptyList(), var order_list: List<CommonBannerOrService>? = emptyList(), var upgrade_target: String, var order_list_target: String, var medal_target: String, var stars_target: String, var exp_target: String, var wish_target: String, var box_num: Int, var goods_num: Int, var box_config: BoxConfig, var is_simple: Boolean, var my_services: List<CommonBannerOrService>? = emptyList(), var navs: List<CommonBannerOrService>? = emptyList(), var limit_user_type: Int = 0) : Serializable,
        IUserStateRelayData {
    override fun getTargetUrl() = wish_target
    override fun needLogin(): Boolean {
        // Login is required for the default 0 and for any value above 1, so only 1 or a negative
        // value skips it; e.g. 2 gives true, 1 gives false.
        return limit_user_type > 1 || limit_user_type == 0
    }

}
