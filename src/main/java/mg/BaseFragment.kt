/*
 * wrapContent gives the content full width and its own height; fillViewport stretches it to the
 * scroll view's height when it is shorter.
 */
package mg

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment

/** A screen whose content scrolls when it is taller than the window. */
open class BaseFragment : Fragment() {

    protected fun wrapContent(content: View): View = ScrollView(content.context).apply {
        isFillViewport = true
        addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
