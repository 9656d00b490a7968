/*
 * The router field holds the last one registered and is read on every call. launch with a flag
 * passes the flag to openUrl. Every other function, whatever its name, is the plain launch: it
 * returns openUrl's answer, or false when no router is registered.
 */
package app.router

import android.content.Context
import cn.briletia.gumpert.common.router.BaseRouter
import cn.briletia.gumpert.common.router.RouterFlags

/**
 * Opens a target URL or deep link through the router registered at start-up (ZooRouter).
 * Each call returns false while no router is registered.
 */
object RouteLauncher {

    /**
     * A second register replaces the first.
     */
    private var router: BaseRouter? = null

    fun register(router: BaseRouter) {
        this.router = router
    }

    fun launch(context: Context, url: String): Boolean = router?.openUrl(context, url) ?: false

    fun launch(context: Context, url: String, flag: RouterFlags): Boolean =
        router?.openUrl(context, url, flag) ?: false

    fun open(context: Context, url: String): Boolean = launch(context, url)

    fun openRoute(context: Context, url: String): Boolean = launch(context, url)

    fun openTarget(context: Context, url: String): Boolean = launch(context, url)

    fun navigate(context: Context, url: String): Boolean = launch(context, url)

    fun navigateToTarget(context: Context, url: String): Boolean = launch(context, url)

    fun launchByUrl(context: Context, url: String): Boolean = launch(context, url)

    fun route(context: Context, url: String): Boolean = launch(context, url)
}
