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
        fragment.lifecycleScope.launchIn(Dispatchers.Main.immediate, block = action)
    }
}

fun Fragment.launch(action: suspend CoroutineScope.() -> Unit) = LifecycleLaunch.launch(this, action)
