/*
 * Holds one wallet log entry; every field has a default, so an instance can be built empty and
 * filled later.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/**
 * Amounts come both as text (money, beans, amount_str) and as Float amount, which nothing here
 * keeps in step.
 */
data class CommWalletItem(
    var base_id: Int = 0,
    var created_at: String = "",
    var describe: String = "",
    var form_data_logo: String = "",
    var id: Int = 0,
    var predict_date: String = "",
    var starshine: String = "",
    var beans: String = "",
    var money: String = "",
    var status: Int = 0,
    var type: Int = 0,
    var updated_at: String = "",
    var user_id: Int = 0,
    var amount: Float = 0F,
    var title: String = "",
    var amount_str: String = "",
    var rc_settle_at: String = "",
    var target:String=""
) : Serializable
