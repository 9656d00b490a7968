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
 * The app's set of page-state views, one per callback type, registered at start-up;
 * [build] makes the set the app's [default].
 */
class LoadSirFactory private constructor() {

    private val callbacks = LinkedHashMap<Class<out LoadSirCallback>, LoadSirCallback>()

    fun register(callback: LoadSirCallback): LoadSirFactory {
        callbacks[callback.javaClass] = callback
        return this
    }

    fun build(): LoadSirFactory {
        default = this
        return this
    }

    companion object {
        var default: LoadSirFactory? = null
            private set

        fun get(): LoadSirFactory = LoadSirFactory()
    }
}
