/*
 * Picks the server host for the current environment. The api_env string resource chooses between
 * two host resources, and each host is read once on first use and then cached.
 */
package app.net.hosts

import cn.briletia.gumpert.common.base.BaseApplication
import cn.net.telridor.zoo.R

object Hosts {

    private val onlineHost: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.online_host)
    }

    private val testHost: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.test_host)
    }

    private fun getOnlineHost(): String {
        return onlineHost.value
    }

    private fun getTestHost(): String {
        return testHost.value
    }

    fun getHost(): String {
        return if (isOnline()) {
            getOnlineHost();
        } else {
            getTestHost()
        }
    }

    /**
     * Only the exact value "test" gives false. "online" and any other value give true, so a
     * misspelled api_env falls back to the online host.
     */
    fun isOnline(): Boolean {
        return when (BaseApplication.CONTEXT.getString(R.string.api_env)) {
            "online" -> true
            "test" -> false
            else -> true
        }
    }
}
