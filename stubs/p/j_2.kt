// Stands for androidx.compose.animation.core.AnimationSpecKt (R8-renamed p.j_2; j = tween, mask bits 2 and 4
// meaning the delay and the easing take their defaults).
@file:JvmName("j_2")
package p

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * Ignores mask bit 1, so durationMillis never falls back to tween's default of 300.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("j")
fun j_j_2(durationMillis: Int, delayMillis: Int, easing: Easing?, mask: Int, marker: Any?): TweenSpec<Float> =
    tween(durationMillis, if (mask and 2 != 0) 0 else delayMillis, if (mask and 4 != 0) FastOutSlowInEasing else easing!!)
