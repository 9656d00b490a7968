package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * 优惠券
 */
data class CouponBean(
    var status: Int = 0,
    var status_str: String = "",
    var link: String = "",
    var amount: String = "",
    var id: Int = 0
):Serializable
