// Stands for androidx.compose.runtime.CompositionLocalKt (R8-renamed g0.x_2): f = staticCompositionLocalOf,
// a/b = CompositionLocalProvider with one value/several values.
@file:JvmName("x_2")
package g0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf

@JvmName("f")
fun f_x_2(defaultFactory: () -> Any?): e2_2 = staticCompositionLocalOf(defaultFactory) as e2_2

@Composable
@JvmName("a")
fun a_x_2(value: f2_2, content: dr.p_2) = CompositionLocalProvider(value as ProvidedValue<*>, content = content.composable())

@Composable
@JvmName("b")
fun b_x_2(values: Array<f2_2>, content: dr.p_2) =
    CompositionLocalProvider(*values.map { it as ProvidedValue<*> }.toTypedArray(), content = content.composable())

/** A decompiled composable lambda (Function2 of composer and changed flags) as the composable type it is. */
@Suppress("UNCHECKED_CAST")
fun dr.p_2.composable(): @Composable () -> Unit = this as @Composable () -> Unit
