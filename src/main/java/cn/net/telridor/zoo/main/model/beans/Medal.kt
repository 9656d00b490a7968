/*
 * Serializable medal description whose title, icon, colour and level are all strings that default
 * to empty.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class Medal(
        var title: String = "",
        var icon: String = "",
        var color: String = "",
        var medal_level: String = ""
) : Serializable
