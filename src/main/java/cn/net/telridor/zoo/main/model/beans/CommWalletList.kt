/*
 * Wraps wallet entries; logs starts as an empty list, not null.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable
import java.util.ArrayList

data class CommWalletList(
    var logs: ArrayList<CommWalletItem> = ArrayList()
):Serializable
