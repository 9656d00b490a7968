/*
 * A Serializable image reference: an optional URL plus a required base64 thumbnail string.
 */
package cn.net.telridor.zoo.main.ui.web

import java.io.Serializable

data class ImageBean(
    var url: String?,
    var base64Thumbnail: String,
) : Serializable
