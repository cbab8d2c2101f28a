/*
 * Holds a static composition local whose default is AppTypography.getInstance, and hands it to
 * Java callers through a static getter.
 */
package typography

import androidx.compose.runtime.staticCompositionLocalOf

/** The composition local through which content reads the app's typography. */
object TypographyLocals {
    private val localAppTypography = staticCompositionLocalOf { AppTypography.getInstance() }

    @JvmStatic
    fun getLocalAppTypography(): g0.e2_2 = localAppTypography as g0.e2_2
}
