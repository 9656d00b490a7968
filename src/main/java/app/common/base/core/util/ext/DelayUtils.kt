/*
 * The wait is a suspending delay in the owner's lifecycleScope, which is cancelled on destroy, so
 * the block never starts after that; a block already running is not stopped.
 */
package app.common.base.core.util.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs a block after a delay on the main thread, unless the owner is destroyed first.
 */
object DelayUtils {

    fun runDelayed(owner: LifecycleOwner, delayMillis: Long, block: () -> Unit) {
        owner.lifecycleScope.launch {
            delay(delayMillis)
            block()
        }
    }
}
