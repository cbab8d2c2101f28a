// Stands for androidx.activity.compose.BackHandlerKt (R8-renamed d.d_2; a = BackHandler).
@file:JvmName("d_2")
package d

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
@JvmName("a")
fun a_d_2(enabled: Boolean = true, onBack: dr.a_2) = BackHandler(enabled) { onBack.invoke() }
