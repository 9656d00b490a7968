/*
 * Bus event with no payload, so arriving is its whole signal.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ShowCityPicker : LiveEvent
