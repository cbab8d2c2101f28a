package fragments

import androidx.fragment.app.Fragment
import coroutines.LifecycleLaunch

/** Runs a view update on the main thread while the fragment has its view; dropped once it has none. */
fun Fragment.invokeOnUI(action: () -> Unit) = LifecycleLaunch.launchInView(this) { action() }

/** Runs on the main thread while the fragment lives, its view or not. */
fun Fragment.invokeOnUIInc(action: () -> Unit) = LifecycleLaunch.launchInLifecycle(this) { action() }
