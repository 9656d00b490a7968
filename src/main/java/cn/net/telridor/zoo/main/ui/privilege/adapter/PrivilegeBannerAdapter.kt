/*
 * Binds PrivilegeService items into banner pages. Each page loads the service icon into a rounded
 * image and reports taps to the listener given at construction. The banner library calls
 * createViewHolder with the inflated item_view_privilege_banner layout, then calls bindData, which
 * hands the work to the holder.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.view.View
import android.view.ViewGroup
import framework.app.base.core.ui.image.loader.ImageLoader
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.PrivilegeService
import cn.net.telridor.zoo.main.widget.RoundCoordinateImageView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class PrivilegeBannerAdapter (val listener: OnPrivilegeServiceClickListener): BaseBannerAdapter<PrivilegeService>(){
    inner class ViewHolder( itemView: View): BaseViewHolder<PrivilegeService>(itemView)
    {
        override fun bindData(data: PrivilegeService, position: Int, pageSize: Int) {
            val bannerView = itemView.findViewById<RoundCoordinateImageView>(R.id.banner_image)
            ImageLoader.load(bannerView, data.icon)
            // The click listener is set again on each bind, so a recycled page reports the service
            // and position it shows now, not those from an earlier bind.
            itemView.setOnClickListener {
                listener.onBannerClick(data,position)
            }
        }
    }

    /**
     * viewType is ignored, so every page uses the same holder.
     */
    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<PrivilegeService> {
        return ViewHolder(itemView)
    }

    override fun bindData(holder: BaseViewHolder<PrivilegeService>, data: PrivilegeService, position: Int, pageSize: Int) {
        holder.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_view_privilege_banner
    }

    interface OnPrivilegeServiceClickListener{
        fun onBannerClick(service: PrivilegeService, position: Int)
    }
}
