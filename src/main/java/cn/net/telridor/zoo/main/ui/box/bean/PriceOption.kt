/*
 * One price option, holding a name, a count and two price strings, each defaulting to empty or
 * zero.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class PriceOption(
    var name: String = "",
    var num: Int = 0,
    var price: String = "",
    var price_str: String = ""
) : Serializable
