/*
 * Serializable aggregate grouping an optional popup, the box list, nav entries, several link
 * strings and a status integer.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * Only the three optional links and receive_status have defaults; box_popup, boxes, nav and
 * receive_link must be passed, and box_popup may be null.
 */
data class BoxesConfig(
    var box_popup: BoxPopup?,
    var boxes: ArrayList<BoxesBean>,
    var music_link: String = "",
    var warehouse_link: String = "",
    var explain_link: String = "",
    var nav: List<Nav>,
    var receive_status: Int = 0,
    var receive_link: String
) : Serializable {

}
