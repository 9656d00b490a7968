package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 应用启动接口返回
 */
class AppConfigReadyEvent : LiveEvent
