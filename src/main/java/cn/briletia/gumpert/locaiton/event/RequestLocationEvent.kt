package cn.briletia.gumpert.locaiton.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/** Asks for a fresh location on behalf of the page tagged [pageTag]. */
class RequestLocationEvent(val pageTag: UUID) : LiveEvent
