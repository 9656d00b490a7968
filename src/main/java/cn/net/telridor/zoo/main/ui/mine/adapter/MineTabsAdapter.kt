/*
 * Shows service entries, each as an icon and a title, and reports taps to the
 * OnMineTabClickListener passed in. setServices swaps in a new list and redraws every row.
 * onBindViewHolder reads the entry at the row's position, loads its icon through ImageLoader and
 * sets a click handler that hands that same entry to the listener.
 */
package cn.net.telridor.zoo.main.ui.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService

import framework.app.base.core.ui.image.loader.ImageLoader

class MineTabsAdapter(private val listener: OnMineTabClickListener) :
    RecyclerView.Adapter<MineTabsAdapter.TabItemViewHolder>() {
    private var services: List<CommonBannerOrService> = emptyList()

    override fun onBindViewHolder(holder: TabItemViewHolder, position: Int) {

        val service = services[position]

        ImageLoader.loadImage(holder.icon, service.icon)
        holder.title.text = service.title

        // The handler is set again on every bind, so a recycled row reports the entry it now
        // shows.
        holder.itemView.setOnClickListener {
            listener.onTabClicked(service)
        }
    }

    /**
     * Stores the given list reference; changes made to it later appear only after another notify
     * call.
     */
    fun setServices(service: List<CommonBannerOrService>) {
        services = service
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabItemViewHolder {
        return TabItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_mine_tabs, parent, false)
        )
    }

    inner class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_service)
        /**
         * The id comes from the ecommerce module's R class, so item_view_mine_tabs must contain a
         * view with that id.
         */
        val title: TextView = itemView.findViewById(cn.briletia.gumpert.ecommerce.R.id.tv_title)
    }

    interface OnMineTabClickListener {
        fun onTabClicked(service: CommonBannerOrService)
    }
}
