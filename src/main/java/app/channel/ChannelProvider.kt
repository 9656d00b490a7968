/*
 * The channel is read once, on the first call to either function, and kept for the life of the
 * process.
 */
package app.channel

import android.content.pm.PackageManager
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * The distribution channel, from the manifest meta-data UMENG_CHANNEL ("official" when absent).
 */
object ChannelProvider {

    private const val DEFAULT_CHANNEL = "official"

    private val value: String by lazy {
        val context = BaseApplication.CONTEXT
        try {
            // A numeric meta-data value comes back as a number, so toString turns 1001 into
            // "1001"; a missing meta-data bundle or key gives the default.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("UMENG_CHANNEL")?.toString() ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }

    fun channel(): String = value

    fun getChannel(): String = value
}
