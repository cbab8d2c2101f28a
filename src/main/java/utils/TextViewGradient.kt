/*
 * Paints the text through a gradient shader running from the top-left to the measured width of the
 * current text and the text size. Text set later keeps the old span. CLAMP holds the end colour
 * beyond it.
 */
package utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/** Paints the text in a left-to-right gradient from [startColor] to [endColor]. */
fun TextView.setGradientColors(startColor: Int, endColor: Int) {
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(0f, 0f, width, textSize, startColor, endColor, Shader.TileMode.CLAMP)
    invalidate()
}
