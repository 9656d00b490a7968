/*
 * Carries a UserInfo like UserInfoChangedEvent, but subscribers tell them apart by class.
 */
package cn.net.telridor.zoo.main.event

import cn.net.telridor.zoo.main.model.beans.UserInfo

import com.jeremyliao.liveeventbus.core.LiveEvent

class UserLoginEvent(val user: UserInfo) : LiveEvent
