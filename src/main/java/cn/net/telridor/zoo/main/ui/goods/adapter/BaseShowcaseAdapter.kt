/*
 * Feeds a RecyclerView grid with showcase entries, where each entry's type value becomes its view
 * type. SATELLINK entries get a ShowcaseAdHolder inflated and bound here, and take two spans
 * through createSpanSizeLookup. Every other type is built by the subclass's createItemViewHolder
 * and bound by the base adapter. appendData refreshes a padded count before handing data to the
 * base, and clearData resets both counters after the base clears its list.
 */
package cn.net.telridor.zoo.main.ui.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BasePageableRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder
import cn.net.telridor.zoo.main.ui.goods.holder.ShowcaseAdHolder

import app.common.base.core.module.model.data.ShowcaseData

abstract class BaseShowcaseAdapter :
    BasePageableRecyclerViewAdapter<SatelLinkDataWrapper<ShowcaseData>, BaseShowCaseViewHolder>() {

    /**
     * Worked out from the rows present before an append, and reset to zero by clearData.
     */
    private var mPaddedCount = 0
    private var mExtraCount = 0
    var emptyView: View? = null


    private fun updatePaddedCount() {
        // The parity of itemCount plus mExtraCount picks the padding: 4 items with no extra gives
        // 4+6=10, and 3 items gives 3+5=8.
        mPaddedCount = if ((itemCount + mExtraCount) % 2 == 0) {
            itemCount + 6
        } else {
            itemCount + 5
        }
    }

    override fun appendData(source: MutableList<SatelLinkDataWrapper<ShowcaseData>>) {
        // Runs before super.appendData, so the count reflects only rows already in the list.
        updatePaddedCount()
        super.appendData(source)
    }

    override fun getItemViewType(position: Int) =
        mDataList[position].type.value

    override fun clearData() {
        super.clearData()
        mPaddedCount = 0
        mExtraCount = 0
    }

    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {

        return object : GridLayoutManager.SpanSizeLookup() {
            /**
             * Ads take two spans and other items one; the lookup must be set on the
             * GridLayoutManager that shows this adapter.
             */
            override fun getSpanSize(position: Int) =
                if (getItemViewType(position) == DataType.SATELLINK.value) 2 else 1
        }
    }

    override fun onBindViewHolder(holder: BaseShowCaseViewHolder, position: Int) {
        // Ad rows skip the base bind and are bound directly with their wrapper and position.
        if (getItemViewType(position) == DataType.SATELLINK.value) {
            holder.bindData(mDataList[position],position)
        } else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseShowCaseViewHolder {

        return if (viewType == DataType.SATELLINK.value) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_mine_showcase_ad, parent, false).run{
                ShowcaseAdHolder(this)
            }
        } else {
            createItemViewHolder(parent, viewType)
        }
    }


    fun insertAdItem(source: SatelLinkDataWrapper<ShowcaseData>){
        // Index 1 puts the ad after the first item, so the list must already hold at least one
        // entry. Rows from 1 on shift down by one.
        mDataList.add(1, source)
        notifyItemInserted(1)
    }

    abstract fun createItemViewHolder(parent: ViewGroup,
                                      viewType: Int): BaseShowCaseViewHolder
}
