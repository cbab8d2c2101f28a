// Stands for androidx.compose.ui.res.PrimitiveResources_androidKt (R8-renamed t1.f_2; a = booleanResource,
// b = dimensionResource).
@file:JvmName("f_2")
package t1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

@Composable
@ReadOnlyComposable
@JvmName("a")
fun a_f_2(id: Int): Boolean = booleanResource(id)

@Composable
@ReadOnlyComposable
@JvmName("b")
fun b_f_2(id: Int): Dp = dimensionResource(id)
