// Stands for androidx.compose.foundation.layout.BoxKt (R8-renamed b_2; h = the Box measure policy for an
// alignment): each child is measured in the box's constraints and placed by the alignment; the box takes
// the largest child's size (the smallest allowed with no child).
@file:JvmName("b_2")
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.IntSize

@JvmName("h")
fun h_b_2(alignment: s0.c_2, propagateMinConstraints: Boolean): o1.c0_2 = MeasurePolicy { measurables, constraints ->
    val childConstraints = if (propagateMinConstraints) constraints else constraints.copy(minWidth = 0, minHeight = 0)
    val placeables = measurables.map { it.measure(childConstraints) }
    val width = maxOf(constraints.minWidth, placeables.maxOfOrNull { it.width } ?: 0)
    val height = maxOf(constraints.minHeight, placeables.maxOfOrNull { it.height } ?: 0)
    layout(width, height) {
        placeables.forEach {
            // Every child uses the box's alignment here, whereas Box honours a child's
            // Modifier.align and matchParentSize.
            it.place((alignment as Alignment).align(IntSize(it.width, it.height), IntSize(width, height), layoutDirection))
        }
    }
} as o1.c0_2
