/*
 * Fills the lucky-user list: each row shows the item picture, the user's avatar and the user's
 * nickname.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.LuckyUser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader
import app.base.utils.ScreenUtil

class WantCommodityAdapter : BaseQuickAdapter<LuckyUser, BaseViewHolder>(R.layout.item_want_commodity_list) {
    override fun convert(holder: BaseViewHolder, item: LuckyUser) {
        //商品图片
        val image = holder.getView<ImageView>(R.id.iv_commodity)
        // The size argument is (screen width - 105) / 4 with integer division; for example, 1080
        // gives 975 / 4 = 243.
        ImageLoader.loadForRoundCornersImage(image,item.pic_url, (ScreenUtil.getScreenWidth()- 105)/4)

        //头像
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        // The avatar uses the two-argument form, with no size given.
        ImageLoader.loadForRoundCornersImage(ivHeader,item.head_img)
        //用户昵称
        holder.setText(R.id.tv_user_name,item.nickname)
    }
}
