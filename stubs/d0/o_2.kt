// Stands for androidx.compose.material3.DividerKt (R8-renamed d0.o_2; a = HorizontalDivider).
@file:JvmName("o_2")
package d0

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
@JvmName("a")
fun a_o_2(modifier: s0.i_2? = null, thickness: Dp = DividerDefaults.Thickness, color: Color = DividerDefaults.color) =
    HorizontalDivider(modifier as Modifier? ?: Modifier, thickness, color)
