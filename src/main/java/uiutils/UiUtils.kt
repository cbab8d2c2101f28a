/*
 * Builds a ripple background with a rounded mask and sets it on a view. AppCppSetupPassphrase
 * applies it on construction with a 24 dp radius converted to pixels, so density 2 gives 48 px.
 */
package uiutils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View

/** Gives a view a ripple with rounded corners when pressed. */
fun setRoundedRipple(view: View, cornerRadius: Float) {
    // Only the mask's shape limits the ripple; its white fill is never drawn.
    val mask = GradientDrawable().apply { setColor(Color.WHITE); this.cornerRadius = cornerRadius }
    view.background = RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), null, mask)
}

/** Makes a key panel's options button a round, pressable one. */
class AppCppSetupPassphrase(view: View) {
    init {
        setRoundedRipple(view, view.resources.displayMetrics.density * 24)
    }
}
