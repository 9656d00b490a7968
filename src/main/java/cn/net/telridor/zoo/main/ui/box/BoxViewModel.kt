/*
 * Loads box page data for the UI. Each load method starts a request through launchRequest, awaits
 * one BoxRepository call, and posts the payload into its own LiveData only when the result is
 * APIResult.Success. Each private LiveData field has a public property that is the same object, so
 * screens observe results instead of receiving return values. On any other result nothing is
 * posted, so observers keep the last value or none. The methods share no state and need no call
 * order, and only loadBoxDetail returns its Job.
 */
package cn.net.telridor.zoo.main.ui.box

import androidx.lifecycle.MutableLiveData
import app.account.repository.BoxRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.ui.box.bean.BoxGoodsBean
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig
import cn.net.telridor.zoo.main.ui.box.bean.CouponsBean
import cn.net.telridor.zoo.main.ui.box.bean.PriceBean
import kotlinx.coroutines.Job

class BoxViewModel : BaseViewModel() {
    //盲盒配置
    private val pageConfig = MutableLiveData<BoxesConfig>()
    /**
     * Because this is typed as MutableLiveData and refers to pageConfig itself, any holder of the
     * view model can also write to it.
     */
    val pageConfigView: MutableLiveData<BoxesConfig> = pageConfig
    /**
     * Filled by loadBoxDetail from a different fetch than pageConfig, though both hold BoxesConfig.
     */
    private val detailConfig = MutableLiveData<BoxesConfig>()
    val detailConfigView: MutableLiveData<BoxesConfig> = detailConfig

    //商品信息
    private val goods = MutableLiveData<BoxGoodsBean>()
    val goodsView: MutableLiveData<BoxGoodsBean> = goods

    //获取价格信息
    private val priceConfig = MutableLiveData<PriceBean>()
    val priceConfigView: MutableLiveData<PriceBean> = priceConfig

    //获取优惠券列表
    private val coupons = MutableLiveData<CouponsBean>()
    val couponsView: MutableLiveData<CouponsBean> = coupons


    /**
     * 获取盲盒配置
     */
    fun loadBoxPage() {
        launchRequest("getBoxPage") {
            val result = BoxRepository.fetchBoxConfigList()
            if (result is APIResult.Success) {
                // postValue queues the update for the main thread, so it works whatever thread the
                // request block runs on; if several posts land before delivery, observers see only
                // the latest.
                pageConfig.postValue(result.data)
            }
        }
    }

    /**
     * 获取优惠券配置
     */
    fun loadCoupons(pageType: String) {
        launchRequest("getPriceConfig") {
            // pageType is passed unchanged to fetchCoupons.
            val result = BoxRepository.fetchCoupons(pageType)
            if (result is APIResult.Success) {
                coupons.postValue(result.data)
            }
        }
    }

    /**
     * 获取商品信息
     */
    fun loadBoxGoods(id: String) {
        launchRequest("getBoxGoods") {
            val result = BoxRepository.fetchBoxGoods(id)
            if (result is APIResult.Success) {
                goods.postValue(result.data)
            }
        }
    }

    /**
     * 获取价格信息
     */
    fun loadPriceConfig(id: String) {
        launchRequest("getPriceConfig") {
            val result = BoxRepository.fetchPrice(id)
            if (result is APIResult.Success) {
                priceConfig.postValue(result.data)
            }
        }
    }

    /**
     * 获取详情页面配置
     */
    fun loadBoxDetail(): Job {
        // Returning the Job lets a caller wait for or cancel this fetch.
        return launchRequest("getBoxDetail") {
            val result = BoxRepository.fetchBoxConfig()
            if (result is APIResult.Success) {
                // Non-success results leave detailConfig holding its previous value.
                detailConfig.postValue(result.data)
            }
        }
    }
}
