// Stand-in for the maker's ad SDK native (feed) ad listener (not served): every callback has an empty default.
package cn.briletia.core.listener

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.comm.util.AdError

interface NativeExpressListener {
    /** No ad: [message] tells why. */
    fun onAdEventWithMessage(providerType: String, message: String?) {}
    fun onAdEventA(providerType: String) {}
    fun onAdEventB(providerType: String) {}
    fun onAdEventC(providerType: String) {}
    fun onAdEventD(providerType: String) {}
    fun onAdEventE(providerType: String?) {}
    fun onAdEventF(providerType: String) {}
    fun onAdEventG(providerType: String) {}
    fun onAdEventAWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventBWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventDWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventEWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventFWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventGWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventHWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventIWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventJWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventKWithAd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdEventWithError(providerType: String, error: AdError, ad: NebulaeNativeAd?) {}
    fun onAdEventWithDuration(providerType: String, duration: Long, ad: NebulaeNativeAd?) {}
    fun onAdListLoaded(providerType: String, ads: List<NebulaeNativeAd>?) {}
    fun onAdLoaded(providerType: String, ad: NebulaeNativeAd?) {}
}
