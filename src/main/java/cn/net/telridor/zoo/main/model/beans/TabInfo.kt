/*
 * Holds one tab's type, title, tag, icons and target as a serializable data class that can be
 * passed between components.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/**
 * Both icon fields default to fixed remote images, so a tab built without icons still has one for
 * each state.
 */
data class TabInfo (
    var type: Int = 0,
    var title: String = "",
    var tag: String = "",
    var icon_url: String = "https://203.0.113.5/core/preview?fileId=530114&x=2560&y=1440&a=true",//未选中状态的ICON
    var onfocus_icon_url: String = "https://203.0.113.5/core/preview?fileId=530117&x=2560&y=1440&a=true",//选中状态的ICON
    var target: String = ""
) : Serializable
