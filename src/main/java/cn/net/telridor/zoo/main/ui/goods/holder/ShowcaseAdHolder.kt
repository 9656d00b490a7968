/*
 * Binds a showcase ad entry to an auto-looping banner. bindData casts the wrapper's data to
 * HomeShowcaseGroup, so entries bound here must carry that class or the cast throws. It then
 * passes the banners to setupBanner, which shows each banner's icon in list order, adds an
 * indicator and page transformer, and sends clicks to AccountRepository with the clicked entry.
 */
package cn.net.telridor.zoo.main.ui.goods.holder

import android.view.View

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import cn.net.telridor.zoo.main.model.beans.HomeShowcaseGroup
import cn.net.telridor.zoo.main.utils.MyImageCreator

import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

import widget.banner.transformer.BannerTransformer

import app.account.AccountRepository
import app.common.base.core.module.model.data.ShowcaseData

/**
 * @Description: 橱窗推荐
 */
class ShowcaseAdHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {

    override fun bindData(bean: SatelLinkDataWrapper<ShowcaseData>,position: Int) {
        itemView.findViewById<Banner<String, MyImageCreator>>(R.id.ad_banner).apply {
            setAdapter(MyImageCreator(defaultPlaceHolder = 0))
        }.run { setupBanner(this, (bean.data as HomeShowcaseGroup).banners) }
    }

    /**
     * showState defaults to true, so the listener is set whenever bindData calls this.
     */
    private fun setupBanner(adBanner: Banner<String, MyImageCreator>, banners: List<CommonBannerOrService>, showState: Boolean = true) {
        val images: MutableList<String> = mutableListOf()
        // images keeps the order of banners, so a click index maps back to the matching entry.
        for (banner in banners) {
            images.add(banner.icon)
        }
        adBanner.apply {
            setIndicator(CircleIndicator(context))
            setDatas(images)
            setPageTransformer(BannerTransformer.pageTransformer)
            isAutoLoop(true)
            if (showState) setOnBannerListener { _, it ->
                val service = banners[it]
                AccountRepository.navigateWithRelayData(this@ShowcaseAdHolder.itemView.context, service)
            }
            // Pages advance every 3000 milliseconds.
            setLoopTime(3000)
            setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        }.apply {
            // Playback starts only after every setting above is applied.
            start()
        }
    }
}
