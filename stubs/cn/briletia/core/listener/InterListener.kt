// Stand-in for the maker's ad SDK interstitial listener (not served): every callback has an empty default.
package cn.briletia.core.listener

interface InterListener {
    fun onDialogClosed(providerType: String?) {}
    fun onProviderChangedRefresh(providerType: String) {}
    fun onProviderRemoved(providerType: String) {}

    /** No ad: [message] tells why. */
    fun onDialogEventWithDetail(providerType: String, message: String?) {}
    fun onDialogEventA(providerType: String) {}
    fun onDialogEventB(providerType: String) {}
    fun onDialogEventC(providerType: String) {}
    fun onDialogEventD(providerType: String) {}
    fun onDialogEventF(providerType: String) {}
    fun onDialogEventG(providerType: String) {}
    fun onDialogEventI(providerType: String) {}
    fun onDialogEventL(providerType: String) {}
    fun onDialogEventM(providerType: String) {}
    fun onDialogEventN(providerType: String) {}
}
