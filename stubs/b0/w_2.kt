// Stands for androidx.compose.foundation.text.selection.SelectionContainerKt (R8-renamed b0.w_2; b = SelectionContainer).
@file:JvmName("w_2")
package b0

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import g0.composable

@Composable
@JvmName("b")
fun b_w_2(modifier: s0.i_2? = null, content: dr.p_2) = SelectionContainer(modifier as Modifier? ?: Modifier, content.composable())
