/*
 * Feeds a RecyclerView with pages of showcase goods and places native ads between them. Each
 * appendData moves adInsertIndex to a slot three or four rows past the old end, chosen by whether
 * adCount is even or odd. A later addAd inserts there once and then points the index at the list
 * end. The wrapper's type drives both getItemViewType and the choice of ad or goods holder.
 * clearData resets both counters, so a fresh list starts the pattern again.
 */
package cn.net.telridor.zoo.main.ui.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BasePageableRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder
import cn.net.telridor.zoo.main.ui.mine.holder.MineShowcaseAdHolder
import cn.net.telridor.zoo.main.ui.mine.holder.ShowcaseGoodHolder

import app.common.base.core.module.model.data.ShowcaseData

class MineShowCaseAdapter :
    BasePageableRecyclerViewAdapter<SatelLinkDataWrapper<ShowcaseData>, BaseShowCaseViewHolder>() {

    /**
     * Row where the next addAd inserts; a value outside 0..itemCount makes addAd drop the ad.
     */
    private var adInsertIndex: Int = 0
    var adCount = 0

    /**
     * 规则：
     * 第一条广告出现在前3个商品后；
     * 此后每次插入广告，当已插入广告数量为偶数时，插入位置在下一组3个商品之后，当已插入广告数量为奇数时，插入位置在下一组4个商品之后；
     * 无广告时，仅展示商品。
     */

    /**
     * 在append data前，先移动insert下标至新的广告插入位置
     */
    private fun updateAdInsertIndex() {
        // 已插入广告数量为偶数时隔3个商品，为奇数时隔4个商品
        adInsertIndex += if (adCount % 2 == 0) (itemCount - adInsertIndex + 3) else (itemCount - adInsertIndex + 4)
    }

    override fun appendData(source: MutableList<SatelLinkDataWrapper<ShowcaseData>>) {
        // This runs before the page is added, so itemCount is still the old row count. The +=
        // cancels the old index, leaving itemCount + 3 or + 4. For example, on the first page with
        // 0 rows and adCount 0 the index becomes 3; with 11 rows and adCount 1 it becomes 15.
        updateAdInsertIndex()

        super.appendData(source)
    }

    override fun getItemViewType(position: Int): Int {
        return mDataList[position].type.value
    }

    override fun clearData() {
        super.clearData()

        adInsertIndex = 0
        adCount = 0

    }

    override fun onBindViewHolder(holder: BaseShowCaseViewHolder, position: Int) {

        if (getItemViewType(position) == DataType.SATELLINK.value) {
            holder.bindData(mDataList[position], position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShowCaseViewHolder {
        return if (viewType == DataType.SATELLINK.value) {
            MineShowcaseAdHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_mine_showcase_ad, parent, false)
            )
        } else {
            ShowcaseGoodHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_oo_shop, parent, false)
            )
        }
    }

    fun addAd(wrappedAd: SatelLinkDataWrapper<ShowcaseData>) {
        // A page shorter than the gap, such as 2 rows with the index at 3, leaves the slot past
        // the end, so the ad is skipped.
        if (adInsertIndex !in 0..itemCount) {
            return
        }

        adCount++
        mDataList.add(adInsertIndex, wrappedAd)
        // Every row from the insertion point on moves down by one.
        notifyItemInserted(adInsertIndex)
        adInsertIndex = itemCount // 下一条，只能插入到最后
    }


    fun removeAd(adObject: NebulaeNativeAd) {
        val removeWrapper = mDataList.find { it.nativeAd?.advertising == adObject.advertising }
        // With no match, indexOf gives -1 and nothing is removed.
        val removePosition = mDataList.indexOf(removeWrapper)

        if (removePosition >= 0) {
            mDataList.removeAt(removePosition)

            // Lowering adCount flips the even/odd choice, so the next page's gap switches between
            // 3 and 4.
            adCount--
            notifyItemRemoved(removePosition)
        }
    }
}
