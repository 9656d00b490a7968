package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** The "limited number" text of the home page; hidden when empty. */
data class LimitNumber(val display_num: String? = null) : Serializable
