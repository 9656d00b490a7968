/*
 * Describes a trophy image whose click target and login requirement feed the shared relay
 * interface.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class Trophy(
        var pic_url: String = "",
        var target: String = "",
        var limit_user_type: Int = 0
) : Serializable, IUserStateRelayData {

    override fun getTargetUrl(): String {
        return target
    }

    /**
     * Login is needed for 0 and any value above 1, so only 1 or a negative value returns false.
     */
    override fun needLogin(): Boolean {
        return limit_user_type > 1 || limit_user_type == 0
    }
}
