/*
 * Wraps the user-info answer; user_info is null when the server sends none.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class UserInfoResponse(val user_info: UserInfo? = null) : Serializable
