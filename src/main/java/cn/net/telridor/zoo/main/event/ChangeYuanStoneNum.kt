package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 变更元石数量
 */
class ChangeYuanStoneNum : LiveEvent
