/*
 * Icon, title and target of one privilege-page banner entry.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class PrivilegeService(
    val icon: String = "",
    val title: String = "",
    val target: String = ""
) : Serializable
