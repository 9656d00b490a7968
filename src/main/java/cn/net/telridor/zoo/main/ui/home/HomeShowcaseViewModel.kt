/*
 * Loads recommended goods page by page and hands each page to a LiveData kept per request-param
 * key, so several showcase groups can share one view model and each observe only its own goods.
 * The refresh state comes from the base view model and is shared by all of them.
 */
package cn.net.telridor.zoo.main.ui.home

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.common.util.param.ReqParamKeyHelper
import app.account.repository.HomePageRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.RecommendGood

class HomeShowcaseViewModel : BaseViewModel() {
    val goodsLiveDataByParam = ArrayMap<String, MutableLiveData<ArrayList<RecommendGood>>>()

    private fun getOrCreateGoodsLiveData(param: String): MutableLiveData<ArrayList<RecommendGood>> {
        // Params that map to the same key share one LiveData.
        val key = ReqParamKeyHelper.keyOf(param)
        // The LiveData is created on first use, whether that is an observer or a load, so
        // observing before any data arrives works.
        return (goodsLiveDataByParam[key] ?: MutableLiveData<ArrayList<RecommendGood>>().also {
            goodsLiveDataByParam.put(key, it)
        })
    }

    fun loadGoodsByPage(req_param: String, page: Int) {
        launchRequest("getGoodsByPage") {
            val result = HomePageRepository.loadRecommendsGoods(req_param, page)
            if (result is APIResult.Success) {
                getOrCreateGoodsLiveData(req_param).postValue(result.data.goods)
                _refreshState.postValue(RefreshState.successOf(page))
            } else {
                _refreshState.postValue(RefreshState.failedOf(page))
            }
        }
    }

    fun getGoodsLiveData(req_param: String): LiveData<ArrayList<RecommendGood>> {
        return getOrCreateGoodsLiveData(req_param)
    }
}
