/*
 * Holds a withdrawal account's id, real name and account number. Every field has a default value.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class WithdrawalAccountInfo(
        var id:Int = 0,
        var real_name:String = "",
        var account_number:String = ""
):Serializable
