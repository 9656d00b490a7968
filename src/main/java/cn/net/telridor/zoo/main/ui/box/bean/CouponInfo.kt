/*
 * Serializable coupon details; every field has a default, so it can be built without arguments.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class CouponInfo(
    var amount: Int = 0,
    var id: Int = 0,
    var is_get: Int = 0,
    var title: String = "",
    var valid_scound: Int = 0,
    var valid_str: String = ""
) : Serializable
