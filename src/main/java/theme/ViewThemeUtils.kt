/*
 * Gets a themed colour by passing the view's context to ContextThemeUtils.
 */
package theme

import android.view.View
import utils.ContextThemeUtils

object ViewThemeUtils {

    /** The colour that the view's theme gives the attribute. */
    fun getColor(view: View, attr: Int): Int = ContextThemeUtils.getColor(view.context, attr)
}
