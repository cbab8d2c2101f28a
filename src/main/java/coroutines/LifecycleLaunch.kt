/*
 * Every entry point starts a coroutine from the fragment's lifecycleScope, or from its view's, on
 * the main dispatcher; they differ only in dispatcher and scope. launchMainImmediate,
 * launchInLifecycle and Fragment.launch all forward to launch.
 */
package coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch as launchIn

/**
 * Runs a screen's work on the main thread in the fragment's lifecycle scope: at once when called
 * there, dropped once the fragment is destroyed.
 */
object LifecycleLaunch {
    fun launch(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) {
        // The Job is not returned, so a caller can't cancel one run on its own.
        fragment.lifecycleScope.launchIn(Dispatchers.Main.immediate, block = action)
    }

    /** Runs the work on the main thread's next turn. */
    fun launchMain(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) {
        fragment.lifecycleScope.launchIn(Dispatchers.Main, block = action)
    }

    fun launchMainImmediate(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) = launch(fragment, action)
    /** Runs while the fragment has its view, dropped once the view is destroyed (or if it has none). */
    fun launchInView(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) {
        // The LiveData's value is null before the view is created and after it is destroyed, so a
        // call in those phases silently does nothing.
        fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launchIn(Dispatchers.Main.immediate, block = action)
    }

    fun launchInLifecycle(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) = launch(fragment, action)
}

fun Fragment.launch(action: suspend CoroutineScope.() -> Unit) = LifecycleLaunch.launch(this, action)
