package cn.net.telridor.zoo.main.utils.calender

import java.io.Serializable

/** A calendar reminder asked for by a web page; times are epoch milliseconds. */
data class CalenderEvent(
    val startTime: Long,
    val title: String,
    val desc: String,
    val url: String,
    val timeEnd: Long,
    val timeRemind: Long
) : Serializable
