/*
 * Reads the active network from the system ConnectivityManager through the application context and
 * maps it to a coarse ConnectionType. getNetwork then folds every mobile generation into one
 * label.
 */
package cn.briletia.gumpert.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * The device's current network, as sent in the request headers.
 */
object NetUtil {

    enum class ConnectionType(val value: String) {
        NONE("none"), WIFI("wifi"), MOBILE_2G("2g"), MOBILE_3G("3g"), MOBILE_4G("4g"), MOBILE_5G("5g"), UNKNOWN("unknown")
    }

    /** "wifi", "mobile", "none", or "unknown" for another transport. */
    fun getNetwork(): String = when (getConnectionType()) {
        ConnectionType.NONE -> "none"
        ConnectionType.WIFI -> "wifi"
        ConnectionType.UNKNOWN -> "unknown"
        else -> "mobile"
    }

    /**
     * The suppression covers activeNetworkInfo and the NetworkInfo fields, which are deprecated on
     * newer API levels.
     */
    @Suppress("DEPRECATION")
    fun getConnectionType(): ConnectionType {
        // Needs BaseApplication.onCreate to have run, because CONTEXT is a lateinit set there;
        // called earlier, this line throws.
        val manager = BaseApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return ConnectionType.NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
            // Any mobile subtype not listed as 2G, LTE or NR, including an unknown one, counts as
            // 3G; for example, NETWORK_TYPE_UMTS gives MOBILE_3G.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.MOBILE_2G
                TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.MOBILE_4G
                TelephonyManager.NETWORK_TYPE_NR -> ConnectionType.MOBILE_5G
                else -> ConnectionType.MOBILE_3G
            }
            else -> ConnectionType.UNKNOWN
        }
    }
}
