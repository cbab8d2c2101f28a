// Stands for androidx.compose.ui.graphics.GraphicsLayerModifierKt (R8-renamed b_2; c = graphicsLayer with its
// defaults: a mask bit set means that parameter takes its default).
@file:JvmName("b_2")
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

@Suppress("UNUSED_PARAMETER")
@JvmName("c")
fun c_b_2(
    modifier: s0.i_2, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, translationY: Float,
    shadowElevation: Float, rotationX: Float, rotationY: Float, rotationZ: Float, cameraDistance: Float,
    transformOrigin: TransformOrigin, shape: Shape?, clip: Boolean, renderEffect: RenderEffect?, ambientShadowColor: Color,
    spotShadowColor: Color, compositingStrategy: CompositingStrategy, mask: Int, marker: Any?,
): s0.i_2 {
    fun <T> arg(bit: Int, value: T, default: T) = if (mask and (1 shl bit) != 0) default else value
    // A null shape is drawn as RectangleShape, even with its mask bit clear; the library's
    // graphicsLayer takes only a non-null Shape.
    return (modifier as Modifier).graphicsLayer(
        arg(0, scaleX, 1f), arg(1, scaleY, 1f), arg(2, alpha, 1f), arg(3, translationX, 0f), arg(4, translationY, 0f),
        arg(5, shadowElevation, 0f), arg(6, rotationX, 0f), arg(7, rotationY, 0f), arg(8, rotationZ, 0f),
        arg(9, cameraDistance, DefaultCameraDistance), arg(10, transformOrigin, TransformOrigin.Center),
        arg(11, shape, RectangleShape) ?: RectangleShape, arg(12, clip, false), arg(13, renderEffect, null),
        arg(14, ambientShadowColor, DefaultShadowColor), arg(15, spotShadowColor, DefaultShadowColor),
        arg(16, compositingStrategy, CompositingStrategy.Auto),
    ) as s0.i_2
}
