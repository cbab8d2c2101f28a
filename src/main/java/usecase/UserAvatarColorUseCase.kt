/*
 * Resolves a theme attribute to a Compose colour, using the theme of the context that is current
 * in composition, so it can be called only from a composable.
 */
package usecase

import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

object UserAvatarColorUseCase {
    /** The colour that the current theme gives the attribute. */
    @Composable
    @JvmStatic
    @JvmName("colorFromAttribute")
    fun colorFromAttribute(attr: Int): Color {
        val value = TypedValue()
        LocalContext.current.theme.resolveAttribute(attr, value, true)
        return Color(value.data)
    }
}
