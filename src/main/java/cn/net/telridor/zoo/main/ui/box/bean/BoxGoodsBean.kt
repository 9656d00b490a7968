/*
 * Groups BoxGood items, image strings and OpenRatio entries into lists that start empty when
 * omitted.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable
import java.util.ArrayList

data class BoxGoodsBean(
    var box_goods: ArrayList<BoxGood> = ArrayList(),
    var good_images: ArrayList<String> = ArrayList(),
    var open_ratio: ArrayList<OpenRatio> = ArrayList()
) : Serializable
