/*
 * Serializable data holder pairing a numeric level with its label, icon and ratio strings.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * Every field defaults, so OpenRatio() gives level 0 and empty strings.
 */
data class OpenRatio(
    var level: Int = 0,
    var level_str: String = "",
    var level_icon: String = "",
    var ratio: String  = ""
) : Serializable
