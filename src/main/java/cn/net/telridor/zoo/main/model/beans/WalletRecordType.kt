/*
 * Maps each wallet record kind to an integer code from 0 to 3.
 */
package cn.net.telridor.zoo.main.model.beans

enum class WalletRecordType(val value: Int) {
    HAVENOTRECORDED(0),
    HASBEENBOOKED(1),
    RECEIPT(2),
    WITHDRAWAL(3)
}
