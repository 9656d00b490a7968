/*
 * Mutable, serializable data holder describing one box entry.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * All parameters have defaults, so BoxesBean() yields empty strings, id 0 and an empty good_images
 * list.
 */
data class BoxesBean(
    var background_music: String = "",
    var id: Int = 0,
    var image: String = "",
    var image_details: String = "",
    var price: String = "",
    var del_price: String = "",
    var target: String = "",
    var title: String = "",
    var good_images: ArrayList<String> = arrayListOf()
) : Serializable
