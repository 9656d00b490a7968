// Stand-in for the maker's ad SDK banner listener (not served): every callback has an empty default.
package cn.briletia.core.listener

interface BannerListener {
    /** No ad: [message] tells why. */
    fun onBannerEventWithMessage(providerType: String, message: String?) {}
    fun onBannerEventA(providerType: String) {}
    fun onBannerEventB(providerType: String) {}
    fun onBannerEventC(providerType: String) {}
    fun onBannerEventD(providerType: String) {}
    fun onBannerEventE(providerType: String?) {}
    fun onBannerEventF(providerType: String) {}
    fun onBannerEventG(providerType: String) {}
    fun onBannerEventH(providerType: String) {}
    fun onBannerEventI(providerType: String) {}
    fun onBannerEventK(providerType: String) {}
    fun onBannerShown(providerType: String) {}
}
