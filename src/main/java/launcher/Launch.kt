/*
 * Both launches end in lifecycleScope.launch, so cancelling the owner's scope cancels every block.
 * launchSafely catches IllegalStateException only; other exceptions reach the scope as usual.
 */
package launcher

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block on the main thread in the owner's lifecycle scope: at once when called there,
 * and cancelled when the owner is destroyed.
 */
fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main.immediate, block = block)

/** The same launch for callers that name the owner. */
object LifecycleLaunch {
    // Delegates to the extension, so the dispatcher and scope are the same.
    fun launch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.launch(block)

    /** As launch, but a block that fails because its screen is gone (IllegalStateException) ends quietly. */
    fun launchSafely(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.launch {
        try {
            // Any IllegalStateException from anywhere in the block, whatever its cause, ends the
            // block here without a log or report.
            block()
        } catch (e: IllegalStateException) {
            // The fragment was detached before the block ran.
        }
    }
}
