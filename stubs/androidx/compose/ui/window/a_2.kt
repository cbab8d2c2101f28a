// Stands for androidx.compose.ui.window.AndroidDialog_androidKt (R8-renamed a_2; a = Dialog).
@file:JvmName("a_2")
package androidx.compose.ui.window

import androidx.compose.runtime.Composable
import g0.composable

@Composable
@JvmName("a")
fun a_a_2(onDismissRequest: dr.a_2, properties: i_2? = null, content: dr.p_2) =
    Dialog({ onDismissRequest.invoke() }, properties?.properties() ?: DialogProperties(), content.composable())
