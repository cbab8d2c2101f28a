/*
 * Turns a theme attribute into a colour int for the given context.
 */
package utils

import android.content.Context
import android.util.TypedValue

object ContextThemeUtils {

    /** The colour that the context's theme gives the attribute. */
    fun getColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A reference to a colour resource is resolved through getColor, while a literal colour is
        // read straight from data.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
