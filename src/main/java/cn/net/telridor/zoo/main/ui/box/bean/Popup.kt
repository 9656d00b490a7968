/*
 * Holds serializable title, img_url and target strings, each defaulting to empty.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class Popup(
    var title: String = "",
    var img_url: String = "",
    var target: String = ""
): Serializable
