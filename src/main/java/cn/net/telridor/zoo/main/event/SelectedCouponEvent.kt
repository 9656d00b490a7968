/*
 * Bus event bundling a coupon's integer status, id, title and integer amount.
 */
package cn.net.telridor.zoo.main.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectedCouponEvent(
        val status: Int,
        val coupon_id: String,
        val title: String,
        val amount: Int
) : LiveEvent
