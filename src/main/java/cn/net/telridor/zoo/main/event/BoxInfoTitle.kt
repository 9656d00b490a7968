/*
 * Bus event that carries one title string to its subscribers.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class BoxInfoTitle(val title: String) : LiveEvent
