package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** Answer to a clipboard token; [popup_info] is null when the token shows nothing. */
data class TokenResponse(val popup_info: TokenInfo? = null) : Serializable
