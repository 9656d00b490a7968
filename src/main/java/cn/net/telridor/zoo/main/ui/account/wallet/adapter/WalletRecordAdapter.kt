/*
 * Shows a pageable list of wallet records in which every row is either a receipt or a withdrawal,
 * chosen once per adapter by recordType. getItemViewType gives the same value for every row, so
 * onCreateViewHolder creates a single kind of holder for the whole list. onBindViewHolder takes
 * the item from mDataList, which the base adapter holds, and hands it to the holder. The holder
 * checks the record's concrete type, then fills in title, amount and time. The withdrawal holder
 * also sets which status tag is shown.
 */
package cn.net.telridor.zoo.main.ui.account.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.BaseWalletRecord
import cn.net.telridor.zoo.main.model.beans.ReceiptRecord
import cn.net.telridor.zoo.main.model.beans.WalletRecordType
import cn.net.telridor.zoo.main.model.beans.WithdrawalRecord
import cn.net.telridor.zoo.main.ui.BasePageableRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder

import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * recordType fixes the row kind for every row, so a holder gets items of the other record type
 * only if the list mixes them, and it skips those items.
 */
class WalletRecordAdapter(val recordType: WalletRecordType) :
    BasePageableRecyclerViewAdapter<BaseWalletRecord, WalletRecordAdapter.WalletRecordViewHolder>() {

    /**
     * Position is ignored. A WITHDRAWAL adapter returns WITHDRAWAL.value for rows 0 through n
     * alike.
     */
    override fun getItemViewType(position: Int): Int {
        return recordType.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WalletRecordViewHolder {
        // Turns the view type back into a layout and holder. Any value that matches neither
        // RECEIPT nor WITHDRAWAL falls back to the receipt layout and holder.
        return when (viewType) {
            WalletRecordType.RECEIPT.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_wallet_receipt_record, parent, false)
                ReceiptRecordViewHolder(view)
            }
            WalletRecordType.WITHDRAWAL.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_wallet_withdrawal_record, parent, false)
                WithdrawalRecordViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_wallet_receipt_record, parent, false)
                ReceiptRecordViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: WalletRecordViewHolder,
        position: Int
    ) {
        // position must be a valid index into mDataList, which comes from
        // BasePageableRecyclerViewAdapter.
        holder.bindData(mDataList[position], position)
    }

    /**
     * This common holder type lets onCreateViewHolder return either concrete holder. Each subclass
     * implements bindData from BaseRecyclerViewHolder.
     */
    abstract inner class WalletRecordViewHolder(itemView: View) :
        BaseRecyclerViewHolder<BaseWalletRecord>(itemView)

    inner class ReceiptRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {
        override fun bindData(
            data: BaseWalletRecord,
            position: Int
        ) {
            // An item that is not a ReceiptRecord returns without touching the views, so a
            // recycled row keeps the previous item's text.
            if (data !is ReceiptRecord) return

            itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_amount).text = data.amount_str
            // Receipts use rc_settle_at as their time, and all three strings are shown as given,
            // with no formatting.
            itemView.findViewById<TextView>(R.id.tv_time).text = data.rc_settle_at
        }
    }

    inner class WithdrawalRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {

        override fun bindData(
            data: BaseWalletRecord,
            position: Int
        ) {
            // An item that is not a WithdrawalRecord leaves the recycled row's old text and tags
            // in place.
            if (data !is WithdrawalRecord) return

            itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_amount).text = data.amount_str
            // Withdrawals show updated_at as their time, where receipts use rc_settle_at.
            itemView.findViewById<TextView>(R.id.tv_time).text = data.updated_at

            // status: 1 under review, -1 failed, 2 arrived
            when (data.status) {
                // Every branch sets all three tags because holders are reused: setting only the
                // tag to show would leave the previous row's tag visible. For status 1, only
                // tag_under_review is visible.
                1 -> {
                    // Each visibility change is followed by VdsAgent.onSetViewVisibility with the
                    // same value. Keep each pair in step when changing a tag.
                    itemView.findViewById<TextView>(R.id.tag_withdrawal_failed).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_under_review).let {
                        it.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_already_arrived).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                }

                -1 -> {
                    // For status -1, only tag_withdrawal_failed is visible.
                    itemView.findViewById<TextView>(R.id.tag_withdrawal_failed).let {
                        it.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_under_review).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_already_arrived).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                }
                // For status 2, only tag_already_arrived is visible.
                2 -> {
                    itemView.findViewById<TextView>(R.id.tag_withdrawal_failed).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_under_review).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_already_arrived).let {
                        it.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                    }
                }
                else -> {
                    // Any other status, such as 0 or 3, hides all three tags, so the row shows no
                    // status.
                    itemView.findViewById<TextView>(R.id.tag_withdrawal_failed).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_under_review).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.tag_already_arrived).let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                }
            }
        }
    }
}
