// Stands for androidx.compose.foundation.layout.WindowInsetsPadding_androidKt (R8-renamed u.n0_2;
// a = systemBarsPadding).
@file:JvmName("n0_2")
package u

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

@JvmName("a")
fun a_n0_2(modifier: s0.i_2): s0.i_2 = (modifier as Modifier).systemBarsPadding() as s0.i_2
