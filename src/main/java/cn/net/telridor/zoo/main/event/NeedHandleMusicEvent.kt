/*
 * Bus event with no payload; its arrival alone is the signal.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class NeedHandleMusicEvent : LiveEvent
