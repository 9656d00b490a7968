/*
 * LiveEvent bus message whose only payload is a Boolean gone flag.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class BoxGoneTab(val gone: Boolean) : LiveEvent
