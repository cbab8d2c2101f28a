// Stands for androidx.compose.material3.SurfaceKt (R8-renamed d0.g0_2; a = Surface).
@file:JvmName("g0_2")
package d0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import g0.composable

@Composable
@JvmName("a")
fun a_g0_2(
    modifier: s0.i_2? = null,
    shape: z0.z4_2? = null,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: q.d_2? = null,
    content: dr.p_2,
) = Surface(modifier as Modifier? ?: Modifier, shape as Shape? ?: RectangleShape, color, contentColor, tonalElevation,
    shadowElevation, border as BorderStroke?, content.composable())
