// Stands for androidx.compose.animation.core.AnimateAsStateKt (R8-renamed p.c_2; c = animateFloatAsState).
@file:JvmName("c_2")
package p

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

/**
 * Takes a spec of any type through an unchecked cast, unlike Compose, which requires
 * AnimationSpec<Float>.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("c")
fun c_c_2(
    targetValue: Float, animationSpec: AnimationSpec<*>? = null, visibilityThreshold: Float = 0.01f,
    label: String = "FloatAnimation", finishedListener: ((Float) -> Unit)? = null,
): g0.r3_2 = animateFloatAsState(
    targetValue, animationSpec as AnimationSpec<Float>? ?: spring(visibilityThreshold = visibilityThreshold),
    visibilityThreshold, label, finishedListener,
) as g0.r3_2
