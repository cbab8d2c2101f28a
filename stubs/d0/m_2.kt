// Stands for androidx.compose.material3.ContentColorKt (R8-renamed d0.m_2; a = LocalContentColor).
@file:JvmName("m_2")
package d0

import androidx.compose.material3.LocalContentColor

@JvmName("a")
fun a_m_2(): Any = LocalContentColor
