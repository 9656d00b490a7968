/*
 * Bus event that carries one URL string to subscribers of this type.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class WebPageOpenEvent(val url: String): LiveEvent
