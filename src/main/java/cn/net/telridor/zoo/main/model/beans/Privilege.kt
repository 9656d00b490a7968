package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** One privilege; [flag] is a badge text, empty for none. */
data class Privilege(
    val title: String = "",
    val subhead: String = "",
    val pic_url: String = "",
    val flag: String = "",
    val target: String = ""
) : Serializable
