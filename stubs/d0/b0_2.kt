// Stands for androidx.compose.material3.ScaffoldKt (R8-renamed d0.b0_2; a = Scaffold).
@file:JvmName("b0_2")
package d0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import g0.composable

@Composable
@JvmName("a")
fun a_b0_2(
    modifier: s0.i_2? = null,
    topBar: dr.p_2? = null,
    bottomBar: dr.p_2? = null,
    snackbarHost: dr.p_2? = null,
    floatingActionButton: dr.p_2? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: dr.q_2,
) = Scaffold(
    modifier as Modifier? ?: Modifier,
    topBar?.composable() ?: {},
    bottomBar?.composable() ?: {},
    snackbarHost?.composable() ?: {},
    floatingActionButton?.composable() ?: {},
    floatingActionButtonPosition,
    containerColor,
    contentColor,
    contentWindowInsets,
    @Suppress("UNCHECKED_CAST") (content as @Composable (PaddingValues) -> Unit),
)
