/*
 * Serializable settings; tabs and search_white_domains default to empty lists, while
 * close_search_text has no default and must be supplied.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class AppConfig(
    var tabs: List<TabInfo> = emptyList(),
    var search_white_domains: List<String> = emptyList(),
    var close_search_text: Int
) : Serializable
