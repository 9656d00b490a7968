package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable
import java.util.ArrayList

// 消息分组描述.
data class MessageGroup(
        var unreadNo: Int = 0,
        var messages: ArrayList<Message> = arrayListOf()
) : Serializable
