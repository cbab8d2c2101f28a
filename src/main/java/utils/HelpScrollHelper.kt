/*
 * Keeps an error view in sight by scrolling its ScrollView to the view's bottom edge each time the
 * view is laid out while visible. bind stores both views and registers the listener. onDestroy
 * runs when the observed lifecycle ends; it unregisters the listener and drops both references.
 */
package utils

import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps a screen's error message in sight: when it shows, the content scrolls down to it. */
class HelpScrollHelper : DefaultLifecycleObserver {

    private var scrollContainer: ScrollView? = null

    /**
     * The scroll is posted so it runs after the layout pass has set view.bottom. scrollContainer
     * is read again inside the post, so a post that lands after onDestroy does nothing.
     */
    private val onLayoutChange = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        if (view.visibility == View.VISIBLE) scrollContainer?.post { scrollContainer?.smoothScrollTo(0, view.bottom) }
    }
    private var errorView: View? = null

    fun bind(scrollContainer: ScrollView, contentLayout: View, errorView: View) {
        this.scrollContainer = scrollContainer
        this.errorView = errorView
        errorView.addOnLayoutChangeListener(onLayoutChange)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        errorView?.removeOnLayoutChangeListener(onLayoutChange)
        errorView = null
        scrollContainer = null
    }
}
