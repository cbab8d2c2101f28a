// Stands for androidx.compose.ui.res.StringResources_androidKt (R8-renamed t1.j_2; b = stringResource,
// a = pluralStringResource with format arguments).
@file:JvmName("j_2")
package t1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

@Composable
@ReadOnlyComposable
@JvmName("b")
fun b_j_2(id: Int): String = stringResource(id)

/**
 * Null format arguments throw here; the library prints null.
 */
@Composable
@ReadOnlyComposable
@JvmName("a")
fun a_j_2(id: Int, count: Int, formatArgs: Array<Any?>): String = pluralStringResource(id, count, *formatArgs.requireNoNulls())
