/*
 * Carries one token offer's text, banner, prices, mid-section content and popup settings, with
 * every field defaulted so partial data still builds.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class TokenInfo (
    var tips: String = "",
    var banner: String = "",
    var txt: String = "",
    var btn_txt: String = "",
    var target: String = "",
    var mid_info: WeiCheTokenContent? = null,
    var price: Float = 0f,
    var del_price: Float = 0f,

    // 弹框时展示
    var popup_name: String = "",
    // 展示弹框的样式
    var popup_type: Int = 1

) : Serializable
