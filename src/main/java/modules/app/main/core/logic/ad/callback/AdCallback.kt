package modules.app.main.core.logic.ad.callback

import android.view.View
import android.widget.FrameLayout
import cn.briletia.core.listener.BannerListener
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.ywmine.YwMineFragment

/** Banner ad of the mine page: with no ad, the page's banner container is emptied and hidden. */
class AdCallback(private val fragment: YwMineFragment) : BannerListener {

    override fun onBannerEventWithMessage(providerType: String, message: String?) {
        fragment.view?.findViewById<FrameLayout>(R.id.fl_banner)?.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }
}
