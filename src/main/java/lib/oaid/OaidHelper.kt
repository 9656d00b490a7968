package lib.oaid

import android.content.Context

/** The device's OAID (advertising id) for request headers. */
object OaidHelper {

    /** No OAID provider is linked into this build, so the id is empty, meaning unknown. */
    @JvmStatic
    fun getOAID(context: Context): String = ""
}
