/*
 * Wraps one nullable Popup in box_popup so it can be serialized.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class PopupBean(
    var box_popup: Popup?
): Serializable
