package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

// 消息代表.
data class Message(
        var id: Int = 0,
        var title: String = "",
        var content: String = "",
        var target: String = "",
        var created_at: String = ""
) : Serializable
