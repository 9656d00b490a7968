/*
 * Serializable login reply holding a token, its expiry value and optional user info.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class LoginResponse(
        var token: String = "",
        var expires_in: Int = 0,
        var user_info: UserInfo? = null
) : Serializable
