package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * web端重新刷新
 */
class WebReloadThePageEvent(val url: String, val tag: String) : LiveEvent
