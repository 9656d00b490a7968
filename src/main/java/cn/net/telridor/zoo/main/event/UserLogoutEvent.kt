package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 退出登录
 */
class UserLogoutEvent: LiveEvent
