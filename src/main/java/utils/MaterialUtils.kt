/*
 * Sets a button's corner radius in whole pixels, truncating the float; other buttons are left
 * unchanged.
 */
package utils

import android.widget.Button
import com.google.android.material.button.MaterialButton

/** Small helpers for Material views. */
object MaterialUtils {
    fun applyCornerRadius(button: Button, radius: Float) {
        (button as? MaterialButton)?.cornerRadius = radius.toInt()
    }
}
