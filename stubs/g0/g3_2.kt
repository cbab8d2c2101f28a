// Stands for androidx.compose.runtime.SnapshotStateKt (R8-renamed g0.g3_2; g = mutableStateOf with its
// default policy).
@file:JvmName("g3_2")
package g0

import androidx.compose.runtime.mutableStateOf

/**
 * policy and mask are ignored, so a policy passed with mask bit 2 clear still gives structural
 * equality.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("g")
fun g_g3_2(value: Any?, policy: Any?, defaults: Int, marker: Any?): Any = mutableStateOf(value)
