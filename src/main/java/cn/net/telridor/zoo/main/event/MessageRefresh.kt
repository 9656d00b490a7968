package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 刷新消息
 */
class MessageRefresh: LiveEvent
