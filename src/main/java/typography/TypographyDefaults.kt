/*
 * Returns the app typography from AppTypography.getInstance, and a new Material Typography on
 * every call.
 */
package typography

import androidx.compose.material3.Typography

/** The typographies the theme provides: the app's and Material's. */
object TypographyDefaults {
    @JvmStatic
    fun appTypography() = AppTypography.getInstance()

    @JvmStatic
    fun materialTypography() = Typography()
}
