/*
 * Switches the api_env string seen through BaseApplication.CONTEXT and checks which host Hosts
 * picks and which URL WebUrls builds from string resources.
 */
package app.net.hosts

import android.app.Application
import android.content.res.Resources
import cn.briletia.gumpert.common.base.BaseApplication
import cn.net.telridor.zoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * WebUrls caches each URL at its first use for the life of the process, so each environment
 * checks a different one: the message URL under "test", the search URL under "online".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HostsTest {

    /**
     * The Robolectric application supplies the real resources, both for the overriding Resources
     * and for the expected strings.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Makes BaseApplication.CONTEXT answer [env] for api_env and the real resources for the rest. */
    @Suppress("DEPRECATION")
    private fun useEnv(env: String) {
        val real = app.resources
        val resources = object : Resources(real.assets, real.displayMetrics, real.configuration) {
            override fun getString(id: Int): String = if (id == R.string.api_env) env else super.getString(id)
        }
        BaseApplication.CONTEXT = object : Application() {
            override fun getResources(): Resources = resources
        }
    }

    @Test
    fun testEnvPicksTestHostAndTestPaths() {
        useEnv("test")
        // Under test the host is a literal in Hosts, not a resource, while the message URL joins
        // db_host with the test path.
        assertFalse(Hosts.isOnline())
        assertEquals("http://127.0.0.1:18089/", Hosts.getHost())
        assertEquals(app.getString(R.string.db_host) + app.getString(R.string.url_message_test), WebUrls.getMessageUrl())
    }

    @Test
    fun anyOtherEnvPicksOnlineHostAndOnlinePaths() {
        // An empty api_env counts as online too, so any value other than test selects the online
        // set.
        useEnv("")
        assertTrue(Hosts.isOnline())
        useEnv("online")
        assertTrue(Hosts.isOnline())
        assertEquals(app.getString(R.string.online_host), Hosts.getHost())
        // The search URL joins online_host and search_online directly, with no separator added
        // between them.
        assertEquals(app.getString(R.string.online_host) + app.getString(R.string.search_online), WebUrls.getSearchUrl())
    }
}
