package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** A news tab: its id, its title ([theme]) and the ad positions of its page (empty for none). */
data class WeArticleNewsClassify(
    val id: Int = 0,
    val theme: String = "",
    val list_ad_id: String = "",
    val cars_ad_id: String = "",
    val banner_ad_id: String = ""
) : Serializable
