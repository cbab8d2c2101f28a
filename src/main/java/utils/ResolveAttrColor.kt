/*
 * Resolves a theme colour attribute, following references: a colour resource is loaded by its id,
 * otherwise the inline colour in data is used.
 */
package utils

import android.content.Context
import android.util.TypedValue

/** The colour that the theme gives the attribute. */
fun Context.resolveAttrColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
