// Stands for androidx.compose.runtime.EffectsKt (R8-renamed g0.p0_2; a = DisposableEffect with one key).
@file:JvmName("p0_2")
package g0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult

@Composable
@JvmName("a")
fun a_p0_2(key: Any?, effect: dr.l_2) = DisposableEffect(key) { effect.invoke(this) as DisposableEffectResult }
