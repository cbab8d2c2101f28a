// Stands for androidx.compose.foundation.DarkThemeKt (R8-renamed q.i_2; a = isSystemInDarkTheme).
@file:JvmName("i_2")
package q

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

@Composable
@ReadOnlyComposable
@JvmName("a")
fun a_i_2(): Boolean = isSystemInDarkTheme()
