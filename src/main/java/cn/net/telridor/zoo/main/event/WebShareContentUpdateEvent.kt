/*
 * Bus event pairing a page's UUID tag with a WebShareContent payload and a shareNow Boolean flag.
 */
package cn.net.telridor.zoo.main.event

import cn.net.telridor.zoo.main.model.beans.WebShareContent

import com.jeremyliao.liveeventbus.core.LiveEvent

import java.util.UUID

class WebShareContentUpdateEvent(val pageTag: UUID,  val webShareContent: WebShareContent, val shareNow: Boolean) : LiveEvent
