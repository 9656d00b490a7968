/*
 * Serializable wrapper around a single BoxPopup, which may be null.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class CouponsBean(
    var box_popup: BoxPopup?
) : Serializable
