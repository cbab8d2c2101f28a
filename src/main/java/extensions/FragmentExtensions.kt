/*
 * Two launchers for fragment coroutines. whenStarted launches in lifecycleScope, suspends the
 * block until the lifecycle reaches STARTED and returns its Job; launch hands the block to
 * LifecycleLaunch and returns nothing.
 */
package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import launcher.LifecycleLaunch

/** Runs the block once the fragment is started (at once if it is), in its lifecycle scope. */
fun Fragment.whenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { whenStarted(block) }

/** Runs the block at once on the main thread in the fragment's lifecycle scope, for view calls. */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit) {
    LifecycleLaunch.launch(this, block)
}
