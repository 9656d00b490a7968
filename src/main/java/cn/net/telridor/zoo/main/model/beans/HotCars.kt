/*
 * Serializable entry of memo, name, out_url and thumb strings, also an AdAndArticle subtype.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class HotCars(
        val memo: String,
        val name: String,
        val out_url: String,
        val thumb: String
) : AdAndArticle(), Serializable
