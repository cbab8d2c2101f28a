// Stands for androidx.activity.compose.ComponentActivityKt (R8-renamed d.e_2; b = setContent with no parent).
@file:JvmName("e_2")
package d

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionContext
import g0.composable

/**
 * mask is ignored, so parent goes through as given even when its default bit is set.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("b")
fun b_e_2(activity: ComponentActivity, parent: CompositionContext?, content: dr.p_2, mask: Int, marker: Any?) =
    activity.setContent(parent, content.composable())
