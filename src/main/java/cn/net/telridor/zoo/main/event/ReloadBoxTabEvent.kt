/*
 * Bus event carrying only a box_id string, with no page UUID tag.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ReloadBoxTabEvent(val box_id: String) : LiveEvent
