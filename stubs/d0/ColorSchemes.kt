// Plain names for ColorScheme getters whose JVM names are mangled (Color is a value class), for d0.i_2.
@file:JvmName("ColorSchemes")
package d0

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

@JvmName("background") fun background(scheme: Any): Color = (scheme as ColorScheme).background
@JvmName("surface") fun surface(scheme: Any): Color = (scheme as ColorScheme).surface
