// Stands for androidx.compose.foundation.layout.SpacerKt (R8-renamed u.f0_2; a = Spacer).
@file:JvmName("f0_2")
package u

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier

@Composable
@NonRestartableComposable
@JvmName("a")
fun a_f0_2(modifier: s0.i_2) = Spacer(modifier as Modifier)
