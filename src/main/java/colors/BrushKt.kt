@file:JvmName("BrushKt")
package colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The light colour in the light system theme, the dark one in the dark theme. */
@Composable
@JvmName("themedColor")
fun themedColor(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light
