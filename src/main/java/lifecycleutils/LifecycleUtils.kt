/*
 * launch hands the fragment itself to LifecycleLaunch.launch as owner, so the job follows the
 * fragment's lifecycle rather than its view's.
 */
package lifecycleutils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coroutines.LifecycleLaunch
import kotlinx.coroutines.CoroutineScope

fun Fragment.launch(action: suspend CoroutineScope.() -> Unit) = LifecycleLaunch.launch(this, action)

/** Runs the action once the fragment is started. */
@Suppress("DEPRECATION")
fun Fragment.launchWhenStarted(action: suspend CoroutineScope.() -> Unit) = lifecycleScope.launchWhenStarted(action)
