/*
 * Carries one banner or service entry and tells IUserStateRelayData its target and login rule.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/**
 * Banner 或者服务器返回数据
 */
data class CommonBannerOrService(
    var caption: String = "",
    var icon: String = "",
    var img_url: String = "",
    var target: String = "",
    var subtitle: String = "",
    var flag: String = "",
    var title: String = "",
    var limit_user_type: Int = 0
) : Serializable, IUserStateRelayData {
    /**
     * Returns target unchanged, which is empty unless set.
     */
    override fun getTargetUrl(): String {
        return target
    }

    /**
     * 是否需要登录
     */
    override fun needLogin(): Boolean {
        // Example: 0 and 2 need login, while 1 and negatives do not.
        return limit_user_type>1 || limit_user_type==0
    }

}
