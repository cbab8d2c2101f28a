/*
 * Resolves a theme attribute to a Compose Color while composing.
 */
@file:JvmName("AttrColorsKt")
package colors

import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/** The colour that the current theme gives the attribute [attr]. */
@Composable
@ReadOnlyComposable
@JvmName("attrColor")
fun attrColor(attr: Int): Color {
    val context = LocalContext.current
    val value = TypedValue()
    // With resolveRefs true, references are followed. A nonzero resourceId means a colour
    // resource, read for this context by getColor; otherwise data holds the colour value itself.
    context.theme.resolveAttribute(attr, value, true)
    return Color(if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data)
}
