// Stands for androidx.compose.material3.IconKt (R8-renamed d0.r_2; b = Icon(ImageVector)).
@file:JvmName("r_2")
package d0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
@JvmName("b")
fun b_r_2(imageVector: e1.d_2, contentDescription: String?, modifier: s0.i_2? = null, tint: Color = LocalContentColor.current) =
    Icon(imageVector as ImageVector, contentDescription, modifier as Modifier? ?: Modifier, tint)
