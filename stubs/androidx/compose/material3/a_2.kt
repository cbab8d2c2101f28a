// Stands for androidx.compose.material3.RippleKt (R8-renamed a_2; a = LocalRippleConfiguration), which this
// material3 doesn't have: a local of its own that holds the configuration given.
@file:JvmName("a_2")
package androidx.compose.material3

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Null by default; material3's defaults to RippleConfiguration().
 */
private val localRippleConfiguration = staticCompositionLocalOf<d0.y_2?> { null }

@JvmName("a")
fun a_a_2(): g0.e2_2 = localRippleConfiguration as g0.e2_2
