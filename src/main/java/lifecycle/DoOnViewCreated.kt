/*
 * Observes with the fragment as owner, so a fragment destroyed before its view appears drops the
 * observer without running the block.
 */
package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Runs the block once the fragment's view exists: at once when it does, else as soon as the view
 * is created and the fragment started.
 */
fun Fragment.doOnViewCreated(block: () -> Unit) {
    if (view != null) {
        block()
        return
    }
    viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
        override fun onChanged(value: LifecycleOwner?) {
            if (value == null) return
            // Removing itself first makes the block run once, even if a later view replaces this
            // one.
            viewLifecycleOwnerLiveData.removeObserver(this)
            block()
        }
    })
}
