/*
 * One shared instance from get, holding no state, and both calls go straight to the
 * OneKeyLoginManager singleton. init turns the SDK's InitListener into the Kotlin callback,
 * passing code and message on unchanged, and setListener sends a new getPhoneInfo request on every
 * call.
 */
package app.login

import android.app.Application
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener

/**
 * The app's door to the one-key login SDK (ShanYan): start-up and the phone-info prefetch.
 */
class OneKeyLoginSdk private constructor() {

    /** Starts the SDK; [callback] gets its status code (1022 is success) and message. */
    fun init(application: Application, appId: String, callback: (Int, String?) -> Unit) {
        OneKeyLoginManager.getInstance().init(application, appId, InitListener { code, result ->
            callback(code, result)
        })
    }

    /** Asks the SDK for the phone's login info; [listener] hears the answer. */
    fun setListener(listener: GetPhoneInfoListener) {
        OneKeyLoginManager.getInstance().getPhoneInfo(listener)
    }

    companion object {
        private val instance = OneKeyLoginSdk()

        fun get(): OneKeyLoginSdk = instance
    }
}
