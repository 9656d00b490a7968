/*
 * One recommended item for display, usable wherever ShowcaseData or Serializable is expected;
 * every property defaults to empty or zero.
 */
package cn.net.telridor.zoo.main.model.beans

import app.common.base.core.module.model.data.ShowcaseData
import java.io.Serializable

/**
 * Prices and the coupon amount are held as ready-made strings, not numbers, so no arithmetic
 * happens here.
 */
data class RecommendGood(
        var id: Int = 0,
        var title: String = "",
        var pic_url: String = "",
        var supplier_logo: String = "",// 来源图标url
        var price_str: String = "",   //折扣价
        var del_price_str: String = "",   //原价
        var best_coupon_amount: String = "",    //优惠券抵扣
        var return_star: String = "", //返星
        var target: String = ""
):ShowcaseData(),Serializable {

}
