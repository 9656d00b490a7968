/*
 * Bundles the purchasable price options with a nullable box, coupon and payment configuration plus
 * agreement text, all Java-serializable as one object.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class PriceBean(
    var price_options: List<PriceOption> = emptyList(),
    var box_info: BoxesBean?,
    var coupon: CouponBean?,
    var pay_agreement: String = "",
    var pay_conf: PayConf?
) : Serializable
