/*
 * The alias names and the extension functions all route to show or hide, so VISIBLE and GONE are
 * each set in one place. @JvmStatic lets Java call these as static methods.
 */
package lib.ui.view

import android.view.View

/**
 * Visibility helpers: show/visible make a view VISIBLE, hide/gone make it GONE.
 */
object ViewVisibility {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) = hide(view)

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}

fun View.show() = ViewVisibility.show(this)

fun View.visible() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.gone() = ViewVisibility.hide(this)
