/*
 * Bus event whose only payload is the UUID tag of a page.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class CloseWebPageEvent constructor(val pageTag: UUID) : LiveEvent {
}
