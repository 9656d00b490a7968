/*
 * Keeps the running Application in a static field for code that has no context of its own, and
 * gives every SmartRefreshLayout a default header. Subclasses get two hooks: onAppReady runs on
 * the main thread after the whole onCreate chain has returned, and onAppDestroy runs before the
 * base teardown.
 */
package cn.briletia.gumpert.common.base

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper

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
        // Set before any other step of onCreate, because CONTEXT is lateinit and reading it before
        // this line throws UninitializedPropertyAccessException.
        CONTEXT = this
        // Refresh layouts get a plain header: without one, autoRefresh and a pull end without refreshing.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> RefreshHeaderWrapper(View(context)) }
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
