/*
 * Holds the buttons' shared styling: a 48 dp minimum height, a shape with 10 dp rounded corners,
 * and Material 3 button colours that default to the theme's primary and onPrimary.
 */
package app.ui.avatar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The look of the app's buttons: colours, shape, minimum height and the ripple of each theme. */
object AppButtonDefaults {
    @get:JvmName("getMinHeight")
    val minHeight: Dp = 48.dp

    val darkThemeRipple = d0.y_2()
    val lightThemeRipple = d0.y_2()

    @Composable
    fun getShape(): z0.z4_2 = RoundedCornerShape(10.dp) as z0.z4_2

    @Composable
    @JvmName("buttonColors")
    fun buttonColors(
        containerColor: Color = MaterialTheme.colorScheme.primary,
        contentColor: Color = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.38f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.38f),
    ): d0.a_2 = ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor) as d0.a_2
}
