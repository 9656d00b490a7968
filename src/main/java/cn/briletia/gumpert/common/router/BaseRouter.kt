/*
 * Subclasses implement the two openUrl variants. openTarget and route are plain aliases that
 * behave exactly as the subclass's openUrl(context, url) without a flag.
 */
package cn.briletia.gumpert.common.router

import android.content.Context

/**
 * Opens a target (web link or deep link). Returns true when something was opened.
 */
abstract class BaseRouter {
    abstract fun openUrl(context: Context, url: String): Boolean

    abstract fun openUrl(context: Context, url: String, flag: RouterFlags): Boolean

    fun openTarget(context: Context, target: String): Boolean = openUrl(context, target)

    fun route(context: Context, target: String): Boolean = openUrl(context, target)
}
