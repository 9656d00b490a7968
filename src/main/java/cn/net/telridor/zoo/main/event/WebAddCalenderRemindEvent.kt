/*
 * Bus event pairing a page's UUID tag with a CalenderEvent payload to hand over.
 */
package cn.net.telridor.zoo.main.event

import cn.net.telridor.zoo.main.utils.calender.CalenderEvent

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class WebAddCalenderRemindEvent(val pageTag: UUID,  val calenderEvent: CalenderEvent) : LiveEvent
