/*
 * Serializable lucky-user entry that also reports whether login is needed and which target URL to
 * open, through the user-state relay interface.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class LuckyUser(
        var head_img: String = "",
        var nickname: String = "",
        var pic_url: String = "",
        var trophy_pic: String = "",
        var target: String = "",
        var limit_user_type: Int = 0
) : Serializable, IUserStateRelayData {
    // limit_user_type 为 0 或大于 1 时需要登录.
    override fun needLogin(): Boolean {
        // Types 0 and 2 or above return true; only type 1 and negative values return false.
        return limit_user_type > 1 || limit_user_type == 0
    }

    // 跳转url.
    override fun getTargetUrl(): String {
        return this.target
    }

}
