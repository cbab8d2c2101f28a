// Plain names for the Brush and ColorFilter members whose JVM names are mangled (value classes), for the
// stand-ins z0.m1_2 and z0.x1_2.
@file:JvmName("Brushes")
package z0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TileMode

/** linearGradient; mask bits 2, 4 and 8 mean the start, the end and the tile mode take their defaults. */
@Suppress("UNCHECKED_CAST")
@JvmName("linearGradient")
fun linearGradient(colors: List<*>, start: Offset, end: Offset, tileMode: TileMode, mask: Int): Brush = Brush.linearGradient(
    colors as List<Color>, if (mask and 2 != 0) Offset.Zero else start, if (mask and 4 != 0) Offset.Infinite else end,
    if (mask and 8 != 0) TileMode.Clamp else tileMode,
)

@JvmName("tint")
fun tint(color: Color, blendMode: BlendMode): ColorFilter = ColorFilter.tint(color, blendMode)
