/*
 * Each getter asks the system afresh, with no caching: name and version come from the package
 * manager, identifiers from Settings and TelephonyManager, and the MAC from the network
 * interfaces. Any identifier read that returns null or is refused yields "", so callers never get
 * null. getAppInfo combines these with the channel, OS and build fields and the account's token
 * and user, and needs BaseApplication.CONTEXT set before it is called.
 */
package app.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.account.AccountRepository
import app.channel.ChannelProvider
import cn.briletia.gumpert.common.base.BaseApplication
import core.common.lib.kit.util.JsonUtils
import org.json.JSONObject
import java.net.NetworkInterface

/**
 * Facts about the installed app and the device. Identifiers the system withholds read as "".
 */
object AppInfoUtil {

    private fun packageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * versionName is null when the manifest sets none; it then reads as "".
     */
    fun getVersionName(context: Context): String = packageInfo(context).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = packageInfo(context).versionCode

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    fun getImei(context: Context): String = readPhone(context) { it.deviceId }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImsi(context: Context): String = readPhone(context) { it.subscriberId }

    /**
     * A missing telephony service, or a SecurityException from the read when phone permission is
     * not granted, gives ""; any other exception is thrown on to the caller.
     */
    private fun readPhone(context: Context, read: (TelephonyManager) -> String?): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.let(read) ?: ""
    } catch (e: SecurityException) {
        ""
    }

    /** MAC address of wlan0, as "aa:bb:cc:dd:ee:ff". */
    fun getMacAddress(context: Context): String = try {
        // The name is matched ignoring case. Each byte is printed as two lowercase hex digits of
        // its unsigned value, so bytes 0x0A and 0xF3 give "0a:f3". A null interface list or
        // hardware address, or any exception, gives "".
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.firstOrNull { it.name.equals("wlan0", true) }
            ?.hardwareAddress?.joinToString(":") { "%02x".format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The app and device facts, and the logged-in user with the token, as JSON for web pages. */
    fun getAppInfo(): String {
        val context = BaseApplication.CONTEXT
        return JSONObject()
            .put("app_name", getAppName(context))
            .put("package_name", context.packageName)
            .put("version_name", getVersionName(context))
            .put("version_code", getVersionCode(context))
            .put("channel", ChannelProvider.channel())
            .put("os_type", "android")
            .put("os_version", Build.VERSION.RELEASE)
            .put("model", Build.MODEL)
            .put("brand", Build.BRAND)
            .put("token", AccountRepository.getToken())
            .put("user_info", AccountRepository.getUserInfo()?.let { JSONObject(JsonUtils.toJson(it)) })
            .toString()
    }
}
