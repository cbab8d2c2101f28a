// Stands for androidx.compose.foundation.BackgroundKt (R8-renamed b_2): c = background(color, shape),
// d = the same with its default shape.
@file:JvmName("b_2")
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@JvmName("c")
fun c_b_2(modifier: s0.i_2, color: Color, shape: z0.z4_2): s0.i_2 = (modifier as Modifier).background(color, shape as Shape) as s0.i_2

@JvmName("d")
@Suppress("UNUSED_PARAMETER")
fun d_b_2(modifier: s0.i_2, color: Color, shape: z0.z4_2?, mask: Int, marker: Any?): s0.i_2 =
    (modifier as Modifier).background(color, if (mask and 2 != 0) RectangleShape else shape as Shape) as s0.i_2
