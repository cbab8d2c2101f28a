// Stands for androidx.compose.ui.res.ColorResources_androidKt (R8-renamed t1.b_2; a = colorResource).
@file:JvmName("b_2")
package t1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

@Composable
@ReadOnlyComposable
@JvmName("a")
fun a_b_2(id: Int): Color = colorResource(id)
