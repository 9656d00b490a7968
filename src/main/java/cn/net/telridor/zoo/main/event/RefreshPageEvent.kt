/*
 * Bus event carrying a page's UUID tag plus an optional pageID string.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class RefreshPageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent
