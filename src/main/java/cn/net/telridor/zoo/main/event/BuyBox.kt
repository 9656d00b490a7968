/*
 * Bus event pairing a page's UUID tag with a box_id string.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class BuyBox(val pageTag: UUID, val box_id:String) : LiveEvent
