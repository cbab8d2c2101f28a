// Stands for androidx.compose.ui.unit.TextUnitKt (R8-renamed j2.w_2; g = Int.sp).
@file:JvmName("w_2")
package j2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@JvmName("g")
fun g_w_2(value: Int): TextUnit = value.sp
