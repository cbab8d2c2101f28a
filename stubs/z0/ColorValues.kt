// Plain names for the Color members whose JVM names are mangled (value class), for the stand-ins w1_2 and
// y1_2: Java sees a Color as its packed long.
@file:JvmName("ColorValues")
package z0

import androidx.compose.ui.graphics.Color

@JvmName("box") fun box(value: Color): Any = value
@JvmName("unbox") fun unbox(color: Any): Color = color as Color
@JvmName("equal") fun equal(first: Color, second: Color) = first == second
@JvmName("hash") fun hash(value: Color) = value.hashCode()
@JvmName("text") fun text(value: Color) = value.toString()
@JvmName("black") fun black() = Color.Black
@JvmName("white") fun white() = Color.White
@JvmName("transparent") fun transparent() = Color.Transparent
@JvmName("unspecified") fun unspecified() = Color.Unspecified
