// Stands for androidx.compose.material3.MaterialThemeKt (R8-renamed d0.u_2; a = MaterialTheme).
@file:JvmName("u_2")
package d0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import g0.composable

/**
 * Unlike MaterialTheme, colorScheme and typography take no default.
 */
@Composable
@JvmName("a")
fun a_u_2(colorScheme: i_2, shapes: Shapes = MaterialTheme.shapes, typography: Typography, content: dr.p_2) =
    MaterialTheme(colorScheme as ColorScheme, shapes, typography, content.composable())
