/*
 * Serializable title and subtitle pair, both defaulting to empty strings.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class BoxConfig(
    var title: String = "",
    var subtitle: String = ""
) : Serializable
