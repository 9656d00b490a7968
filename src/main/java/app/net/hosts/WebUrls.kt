/*
 * Builds web page URLs from string resources. Each URL is computed once on first access through a
 * lazy value and then kept for the process, and the getters just return it. The message and search
 * URLs pick an online or test path from Hosts.isOnline, which is checked only at that first
 * access.
 */
package app.net.hosts

import cn.briletia.gumpert.common.base.BaseApplication
import cn.net.telridor.zoo.R

object WebUrls {

    /**
     * Both environments share the db_host prefix; only the appended path changes.
     */
    private val messageUrl: Lazy<String> = lazy {
        if (Hosts.isOnline()) {
            BaseApplication.CONTEXT.getString(R.string.db_host) + BaseApplication.CONTEXT.getString(R.string.url_message_online)
        } else {
            BaseApplication.CONTEXT.getString(R.string.db_host) + BaseApplication.CONTEXT.getString(R.string.url_message_test)
        }
    }

    /**
     * Reads the host resources directly rather than through Hosts.getHost, then appends the
     * environment's search path. The online case is online_host plus search_online.
     */
    private val searchUrl: Lazy<String> = lazy {
        if (Hosts.isOnline()) {
            BaseApplication.CONTEXT.getString(R.string.online_host) + BaseApplication.CONTEXT.getString(R.string.search_online)
        } else {
            BaseApplication.CONTEXT.getString(R.string.test_host) + BaseApplication.CONTEXT.getString(R.string.search_test)
        }
    }

    /**
     * The captcha and license center strings are used whole, with no host prefix added.
     */
    private val captchaUrl: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.url_image_captcha)
    }

    /**
     * The disclaimer and permission agreement URLs have no online or test variant: db_host plus a
     * fixed path.
     */
    private val disclaimerUrl: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.db_host) + BaseApplication.CONTEXT.getString(R.string.url_disclaimer)
    }

    private val userPermissionUrl: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.db_host) + BaseApplication.CONTEXT.getString(R.string.url_user_permission_agreement)
    }

    private val licenseCenterUrl: Lazy<String> = lazy {
        BaseApplication.CONTEXT.getString(R.string.url_license_center)
    }

    fun getSearchUrl(): String {
        return searchUrl.value
    }

    fun getDisclaimerUrl(): String {
        return disclaimerUrl.value
    }

    fun getCaptchaUrl(): String {
        return captchaUrl.value
    }

    fun getLicenseCenterUrl(): String {
        return licenseCenterUrl.value
    }

    fun getMessageUrl(): String {
        return messageUrl.value
    }

    fun getUserPermissionUrl(): String {
        return userPermissionUrl.value
    }
}
