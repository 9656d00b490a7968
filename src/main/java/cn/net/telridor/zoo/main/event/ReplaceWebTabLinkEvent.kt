package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * web端修改tabbar的跳转链接
 */
class ReplaceWebTabLinkEvent(val uri: String) : LiveEvent
