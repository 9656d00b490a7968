/*
 * Pairs an RcAccount with withdrawal explanation text, which defaults to empty.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class WithdrawalConfig(
        var rc_account: RcAccount,
        var withdrawal_explain: String = "" // 提现的文字说明
) : Serializable
