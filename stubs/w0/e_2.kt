// Stands for androidx.compose.ui.draw.ClipKt (R8-renamed w0.e_2; a = clip).
@file:JvmName("e_2")
package w0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

@JvmName("a")
fun a_e_2(modifier: s0.i_2, shape: z0.z4_2): s0.i_2 = (modifier as Modifier).clip(shape as Shape) as s0.i_2
