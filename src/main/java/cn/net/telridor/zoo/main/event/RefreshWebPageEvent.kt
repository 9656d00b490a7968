/*
 * Same shape as RefreshPageEvent, but a distinct class for separate subscribers.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class RefreshWebPageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent
