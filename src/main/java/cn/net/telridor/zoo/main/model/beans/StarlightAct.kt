/*
 * Groups an activity's text fields with its lucky users and trophies; each list defaults to a
 * fresh empty list.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class StarlightAct(var title: String, var trophy_desc: String, var trophy_desc_flag: String, var target: String, var lucky_users: MutableList<LuckyUser> = arrayListOf(), var trophies: MutableList<Trophy> = arrayListOf()) : Serializable {

}
