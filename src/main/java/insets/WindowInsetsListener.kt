/*
 * Runs on every insets dispatch and overwrites, rather than adds to, the view's top and bottom
 * padding, leaving left and right as they were.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads the view by the window's insets: at the top by those of the first type mask, at the bottom
 * by those of the second. The insets are handed on unconsumed.
 */
class WindowInsetsListener(
    private val topTypeMask: Int,
    private val bottomTypeMask: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Each edge reads its own mask, so top and bottom may follow different inset types.
        view.updatePadding(top = insets.getInsets(topTypeMask).top, bottom = insets.getInsets(bottomTypeMask).bottom)
        return insets
    }
}
