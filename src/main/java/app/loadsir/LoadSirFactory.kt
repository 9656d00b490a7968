/*
 * get makes a new factory on every call, and register and build both return that same factory, so
 * start-up chains its registrations and ends with build. A callback's onCreateView gives a layout
 * resource id.
 */
package app.loadsir

import androidx.annotation.LayoutRes

/**
 * A page-state view (empty, error, ...): the layout a page shows in that state.
 */
abstract class LoadSirCallback {
    @LayoutRes
    abstract fun onCreateView(): Int
}

/**
 * The app's set of page-state views, registered at start-up. No page shows a state view, so a
 * registered one is not kept.
 */
class LoadSirFactory private constructor() {

    fun register(callback: LoadSirCallback): LoadSirFactory = this

    fun build(): LoadSirFactory = this

    companion object {
        fun get(): LoadSirFactory = LoadSirFactory()
    }
}
