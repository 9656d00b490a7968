package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * 业务方来拦截返回事件
 */
class WebViewBackInterceptEvent(val pageTag: UUID, val needIntercept: Boolean, val goBackNow: Boolean) : LiveEvent
