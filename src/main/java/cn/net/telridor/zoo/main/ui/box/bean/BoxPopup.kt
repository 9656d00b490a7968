/*
 * Serializable popup data with icon, target, title, type and an optional coupon.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class BoxPopup(
    var icon: String = "",
    var target: String = "",
    var title: String = "",
    var coupon_info: CouponInfo?,
    var type: Int
) : Serializable
