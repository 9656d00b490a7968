package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** A row of a wallet record list. */
open class BaseWalletRecord(
    val title: String = "",
    val amount_str: String = ""
) : Serializable

/** Money received; [rc_settle_at] is when it was settled. */
class ReceiptRecord(
    title: String = "",
    amount_str: String = "",
    val rc_settle_at: String = ""
) : BaseWalletRecord(title, amount_str)

/** A withdrawal; [status] 1 under review, -1 failed, 2 arrived. */
class WithdrawalRecord(
    title: String = "",
    amount_str: String = "",
    val updated_at: String = "",
    val status: Int = 0
) : BaseWalletRecord(title, amount_str)
