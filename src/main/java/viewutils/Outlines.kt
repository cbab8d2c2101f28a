/*
 * Clips a view to a rounded rectangle that follows its current size, since the provider reads
 * width and height each time it is asked. setCircularOutline passes the largest float as the
 * radius.
 */
package viewutils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view to a rounded rectangle of the radius. */
fun View.setRoundedOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
    clipToOutline = true
}

/** Clips the view to a circle. */
fun View.setCircularOutline() = setRoundedOutline(Float.MAX_VALUE)
