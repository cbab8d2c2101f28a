// Stands for androidx.compose.ui.res.VectorResources_androidKt (R8-renamed t1.k_2; b = ImageVector.vectorResource).
@file:JvmName("k_2")
package t1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * Ignores the companion argument; Compose calls vectorResource on ImageVector.Companion.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
@JvmName("b")
fun b_k_2(companion: Any, id: Int): e1.d_2 = ImageVector.vectorResource(id) as e1.d_2
