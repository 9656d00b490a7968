/*
 * Serializable account record; every property has a default, so a no-argument instance starts with
 * empty strings and zero ids.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class RcAccount(
        var account_number: String = "",
        var created_at: String = "",
        var id: Int = 0,
        var real_name: String = "",
        var status: Int = 0,
        var updated_at: String = "",
        var user_id: Int = 0
)  :Serializable {

}
