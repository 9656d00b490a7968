/*
 * Application entry that hands its lifecycle to ZooAppInitializer, passing itself. onCreate runs
 * the base setup first and then onAppCreate, while the BaseApplication hooks onAppReady and
 * onAppDestroy forward directly.
 */
package cn.net.telridor.zoo.main

import android.content.Context
import cn.briletia.gumpert.common.base.BaseApplication
import app.startup.ZooAppInitializer

class ZooApplication : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        ZooAppInitializer.onAppCreate(this)
    }

    override fun onAppReady() {
        ZooAppInitializer.onAppReady(this)
    }

    override fun onAppDestroy() {
        ZooAppInitializer.onAppDestroy(this)
    }
}
