/*
 * A process-wide on/off flag, volatile so a change on one thread is seen by loads on any other.
 */
package app.ads.debug

/**
 * Whether ad loads are logged (see AdEventListener).
 */
object AdDebug {

    @Volatile
    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
