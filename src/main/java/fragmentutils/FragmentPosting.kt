/*
 * Two ways to defer fragment UI work: a main-thread post that checks for the view only when it
 * runs, and a lifecycleScope coroutine that waits for RESUMED.
 */
package fragmentutils

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

/** Runs block on the main thread, if the fragment still has its view then. */
fun Fragment.postOnUI(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { if (view != null) block() }
}

/** Runs block once the fragment is resumed. */
fun Fragment.postWhenResumed(block: () -> Unit) {
    lifecycleScope.launch { withResumed(block) }
}
