// Stands for androidx.compose.ui.draw.RotateKt (R8-renamed w0.j_2; a = rotate).
@file:JvmName("j_2")
package w0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

@JvmName("a")
fun a_j_2(modifier: s0.i_2, degrees: Float): s0.i_2 = (modifier as Modifier).rotate(degrees) as s0.i_2
