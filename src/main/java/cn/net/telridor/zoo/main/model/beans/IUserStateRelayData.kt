/*
 * Contract exposing a target URL string and a Boolean saying whether login is needed.
 */
package cn.net.telridor.zoo.main.model.beans

interface IUserStateRelayData {
    fun getTargetUrl(): String
    fun needLogin(): Boolean
}
