/*
 * Fills the home grid of CommonBannerOrService cells with icon, title and subtitle, and opens a
 * cell's target through RouteLauncher when it is tapped. The first position gets the 7000ff
 * triangle and text color; every other position gets the ff43cc ones.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.ImageLoader

class RvOoAdapter : BaseQuickAdapter<CommonBannerOrService, BaseViewHolder>(R.layout.item_home_oo_gv) {
    init {
        setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        RouteLauncher.launchByUrl(context, data[pos].target)
    }

    override fun convert(holder: BaseViewHolder, item: CommonBannerOrService) {
        //加载图片
        val imageView = holder.getView<ImageView>(R.id.image)
        ImageLoader.load(imageView, item.icon)
        //加载文字内容
        holder.setText(R.id.tv_subtitle, item.subtitle)
        holder.setText(R.id.tv_title, item.title)

        val tvSubtitle = holder.getView<TextView>(R.id.tv_subtitle)
        // Styling depends on the holder's layoutPosition, not on the item. Both branches set the
        // drawable and the color, so a recycled view never keeps the other branch's look.
        if (holder.layoutPosition==0){
            //小三角的颜色也要改变
            val drawable = ContextCompat.getDrawable(
                context,
                R.mipmap.icon_home_sanjiao_7000ff
            )!!
            // setCompoundDrawables uses the drawable's current bounds, so the bounds are set to
            // its minimum size first; without them the triangle would not be drawn.
            drawable.setBounds(
                0, 0,
                drawable.minimumWidth, drawable.minimumHeight
            )
            tvSubtitle.setCompoundDrawables(null, null,drawable,null)
            //文字颜色改变
            tvSubtitle.setTextColor(Color.parseColor("#7000ff"))
        }else{
            //小三角的颜色也要改变
            val drawable = ContextCompat.getDrawable(
                context,
                R.mipmap.icon_home_sanjiao_ff43cc
            )!!
            // Same bounds step as in the first branch, needed for the same reason.
            drawable.setBounds(
                0, 0,
                drawable.minimumWidth, drawable.minimumHeight
            )
            tvSubtitle.setCompoundDrawables(null, null,drawable,null)
            //文字颜色改变
            tvSubtitle.setTextColor(Color.parseColor("#ff43cc"))
        }
    }
}
