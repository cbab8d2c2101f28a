// Plain names for the DrawScope and BlendMode members whose JVM names are mangled (value classes), for the
// stand-ins b1.f_2 and z0.e1_2: Java sees an Offset or a Size as its packed long, a BlendMode as its int.
@file:JvmName("DrawScopes")
package b1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

private fun Long.high() = Float.fromBits((this shr 32).toInt())
private fun Long.low() = Float.fromBits(toInt())

@JvmName("drawRect")
fun drawRect(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, blendMode: BlendMode, mask: Int) {
    val corner = if (mask and 2 != 0) Offset.Zero else Offset(topLeft.high(), topLeft.low())
    val extent = if (mask and 4 != 0) Size(scope.size.width - corner.x, scope.size.height - corner.y) else Size(size.high(), size.low())
    scope.drawRect(brush, corner, extent, alpha, blendMode = blendMode)
}

@JvmName("srcIn")
fun srcIn(): BlendMode = BlendMode.SrcIn
