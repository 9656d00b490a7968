package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** A hint shown in the search box. */
data class SearchTitle(val content: String = "") : Serializable
