package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * web端修改页面右侧button
 */
class NaviRightButtonEvent(val pageTag: UUID, val title: String, val url: String, val color: String) : LiveEvent
