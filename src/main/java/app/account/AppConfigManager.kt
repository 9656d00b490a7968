/*
 * Holds the app-wide configuration in memory and refreshes it from the server. When the object is
 * first used, its init block loads the last saved copy from preferences. fetchConfig requests a
 * fresh config for the current city on the IO dispatcher. On success it hands the result to
 * applyConfig on the main thread, which stores it, saves it as JSON, sets configReady and posts
 * AppConfigReadyEvent. The getters read whichever config is held and fall back to empty or default
 * values while it is null.
 */
package app.account

import app.account.repository.ConfigRepository
import app.location.CityManager
import core.common.lib.kit.coroutine.AppScope
import core.common.lib.kit.util.JsonUtils
import core.common.lib.kit.util.ext.prefs.PrefsStore
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.event.AppConfigReadyEvent
import cn.net.telridor.zoo.main.model.beans.AppConfig
import cn.net.telridor.zoo.main.model.beans.TabInfo
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppConfigManager {

    const val LAST_CONFIG_KEY = "PREF_LAST_APP_CONFIG"
    var configReady: Boolean = false
    var config: AppConfig? = null
    var requesting: Boolean = false

    fun getTabs(): List<TabInfo> {
        return config?.tabs ?: emptyList()
    }

    fun getSearchWhiteDomains(): List<String> {
        return config?.search_white_domains ?: emptyList()
    }

    fun fetchConfig() {
        // The requesting flag drops repeat calls while a request is running; it is cleared after
        // the request whether it succeeded or not.
        if (requesting) return
        // With no current city, the request uses city id 1.
        val cityId = CityManager.currentCity()?.id ?: 1
        requesting = true
        AppScope.launch(Dispatchers.IO) {
            val result = ConfigRepository.fetchAppConfig(cityId)
            if (result is APIResult.Success) {
                withContext(Dispatchers.Main) {
                    applyConfig(result.data)
                }
            }
            requesting = false
        }
    }

    private fun applyConfig(config: AppConfig) {
        // A config without tabs is discarded, so the previous config stays in place and no ready
        // event is posted.
        if (config.tabs.isNotEmpty()) {
            AppConfigManager.config = config
            // The config is saved before the event is posted, so a later launch's init block can
            // restore it.
            PrefsStore.put(BaseApplication.CONTEXT, LAST_CONFIG_KEY, JsonUtils.toJson(AppConfigManager.config))
            configReady = true
            LiveEventBus.get(AppConfigReadyEvent::class.java).post(AppConfigReadyEvent())
        }
    }

    init {
        val lastConfig = PrefsStore.get(BaseApplication.CONTEXT, LAST_CONFIG_KEY, "")
        try {
            // If parsing fails, config stays null until a fetch succeeds.
            config = JsonUtils.fromJson(lastConfig, AppConfig::class.java)
        } catch (e: JsonSyntaxException) {
            // A corrupt cached config is ignored
        }
    }

    fun isSearchTextClosed(): Boolean {
        // Only a value of 1 counts as closed; a null config reads as not closed.
        return this.config != null && this.config?.close_search_text == 1
    }

}
