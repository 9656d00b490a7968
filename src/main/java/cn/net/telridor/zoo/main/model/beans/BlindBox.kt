package cn.net.telridor.zoo.main.model.beans

import app.common.base.core.module.model.data.ShowcaseData
import java.io.Serializable

/**
 * 盲盒
 *
 * @property id 盲盒id
 * @property image 盲盒图片
 * @property price 盲盒价格
 * @property target 盲盒目标跳转
 * @property title 盲盒标题
 * @property limit_user_type 限制的用户类型，决定是否需要登录
 */
data class BlindBox(
    val id: Int = 0,
    val image: String = "",
    val price: String = "",
    val target: String = "",
    val title: String = "",
    var limit_user_type: Int = 0
) : ShowcaseData(), Serializable ,IUserStateRelayData{
    override fun getTargetUrl(): String {
       return target
    }

    /**
     * Default 0 and any value above 1 require login; only 1 or a negative value skips it.
     */
    override fun needLogin(): Boolean {
        return limit_user_type > 1 || limit_user_type == 0
    }
}
