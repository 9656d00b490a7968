package cn.briletia.gumpert.common.base

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * Holds the application context for the whole app and tells subclasses when the app is ready
 * (after onCreate, including the subclass's own, has returned) and when it is torn down.
 */
open class BaseApplication : Application() {

    companion object {
        /** The application; set at the start of onCreate. */
        lateinit var CONTEXT: Application
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        // Posted, so it runs once the subclass's onCreate has finished.
        Handler(Looper.getMainLooper()).post { onAppReady() }
    }

    override fun onTerminate() {
        onAppDestroy()
        super.onTerminate()
    }

    open fun onAppReady() {}

    open fun onAppDestroy() {}
}
