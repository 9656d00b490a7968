package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** A category of privileges; [name_img] is an image shown instead of [name] when set. */
data class PrivilegesGroup(
    val name: String = "",
    val name_img: String = "",
    val privileges: List<Privilege> = emptyList()
) : Serializable
