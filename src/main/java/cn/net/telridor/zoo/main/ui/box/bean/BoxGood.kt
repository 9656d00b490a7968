/*
 * Describes one good in a box. Prices are kept as strings, and the class is Serializable so it can
 * be passed as a whole.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * Every field except weight has a default of 0 or an empty string, so weight must be given
 * whenever one is built.
 */
data class BoxGood(
    var box_id: Int = 0,
    var cost_price: String = "",
    var created_at: String = "",
    var deleted: Int = 0,
    var good_intro: String = "",
    var good_name: String = "",
    var id: Int = 0,
    var image: String = "",
    var image_details: String = "",
    var level: Int = 0,
    var level_str: String = "",
    var price: String = "",
    var sort: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var target: String = "",
    var updated_at: String = "",
    var level_image:String = "",
    var weight : Int
) : Serializable
