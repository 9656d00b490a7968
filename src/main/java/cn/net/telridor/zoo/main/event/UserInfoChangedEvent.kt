/*
 * Bus event whose single payload field is a UserInfo object.
 */
package cn.net.telridor.zoo.main.event

import cn.net.telridor.zoo.main.model.beans.UserInfo

import com.jeremyliao.liveeventbus.core.LiveEvent

class UserInfoChangedEvent(val user: UserInfo) : LiveEvent
