/*
 * Hides the soft keyboard whenever the user starts dragging a RecyclerView. It holds the one list
 * and scroll listener it attached, so detach can take that listener off again. attach may be
 * called repeatedly, and each call first undoes the previous one.
 */
package dragging

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/** Puts the keyboard away as soon as the user drags a list. */
class DragHelper {

    private var recyclerView: RecyclerView? = null
    private var listener: RecyclerView.OnScrollListener? = null

    fun attach(activity: Activity, recyclerView: RecyclerView) {
        // Removes any earlier list's listener first, so at most one list is ever hooked.
        detach()
        val onScroll = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Only a finger drag counts; settling, or a scroll started from code, leaves the
                // keyboard open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    activity.getSystemService(InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        recyclerView.addOnScrollListener(onScroll)
        this.recyclerView = recyclerView
        listener = onScroll
    }

    fun detach() {
        listener?.let { recyclerView?.removeOnScrollListener(it) }
        recyclerView = null
        listener = null
    }
}
