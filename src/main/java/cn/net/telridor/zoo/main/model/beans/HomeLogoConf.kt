/*
 * Holds the home logo icon string and its scrolls, which default to empty.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class HomeLogoConf(
    var icon: String,
    var scrolls: List<Scroll> = listOf()
) : Serializable
