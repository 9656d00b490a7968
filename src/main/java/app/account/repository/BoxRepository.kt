/*
 * Exposes suspend calls that fetch box data: detail and home config, price options, popups,
 * coupons and goods. Each call gets the box API service from ServiceLocator at call time, passes
 * its response through handleResponse and wraps the work in the inherited request block, so
 * callers receive an APIResult. The calls share no state and need no order.
 */
package app.account.repository

import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.ui.box.bean.BoxGoodsBean
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig
import cn.net.telridor.zoo.main.ui.box.bean.CouponsBean
import cn.net.telridor.zoo.main.ui.box.bean.Popup
import cn.net.telridor.zoo.main.ui.box.bean.PriceBean
import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator

object BoxRepository : ErrorHandler() {
    suspend fun fetchBoxConfig(): APIResult<BoxesConfig> = request {
        ServiceLocator.boxApiService().getBoxDetail().handleResponse()
    }

    /**
     * Returns the same BoxesConfig type as fetchBoxConfig, but from the home endpoint rather than
     * the detail one.
     */
    suspend fun fetchBoxConfigList(): APIResult<BoxesConfig> = request {
        ServiceLocator.boxApiService().getBoxHome().handleResponse()

    }

    suspend fun fetchPrice(id: String): APIResult<PriceBean> = request {
        ServiceLocator.boxApiService().getPriceOptions(id).handleResponse()
    }

    suspend fun fetchPopup(pageType: String): APIResult<Popup> = request {
        ServiceLocator.boxApiService().getPopupWindows(pageType).handleResponse()


    }

    /**
     * pageType is forwarded unchanged, as in fetchPopup.
     */
    suspend fun fetchCoupons(pageType: String): APIResult<CouponsBean> = request {
        ServiceLocator.boxApiService().getCouponPopup(pageType).handleResponse()
    }

    suspend fun fetchBoxGoods(id: String): APIResult<BoxGoodsBean> = request {
        //获取盲盒详情
        ServiceLocator.boxApiService().getBoxGoods(id).handleResponse()
    }
}
