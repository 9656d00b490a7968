/*
 * Privilege page content; each list is empty when the server omits it.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class PrivilegePageConfig(
    val hot_privileges: List<Privilege> = emptyList(),
    val categories: List<PrivilegesGroup> = emptyList(),
    val banners: List<PrivilegeService> = emptyList()
) : Serializable
