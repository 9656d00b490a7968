package cn.briletia.gumpert.locaiton.event

import cn.briletia.gumpert.common.model.WeicheCity
import com.jeremyliao.liveeventbus.core.LiveEvent

/** Posted when the user picks another city. */
class SelectedCityChangedEvent(val city: WeicheCity) : LiveEvent
