/*
 * Wraps recommended goods in a list that starts empty and mutable.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class HomeRecommendsGoods(
    var goods: ArrayList<RecommendGood> = ArrayList()
) : Serializable
