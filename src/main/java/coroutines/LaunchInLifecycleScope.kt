package coroutines

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/** A view update from a presenter, run while the fragment lives (see LifecycleLaunch.launch). */
fun launchInLifecycleScope(fragment: Fragment, action: suspend CoroutineScope.() -> Unit) =
    LifecycleLaunch.launch(fragment, action)
