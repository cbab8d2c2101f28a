// Stands for androidx.compose.foundation.shape.RoundedCornerShapeKt (R8-renamed x.i_2; c = RoundedCornerShape(size)).
@file:JvmName("i_2")
package x

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

@JvmName("c")
fun c_i_2(size: Dp): z0.z4_2 = RoundedCornerShape(size) as z0.z4_2
