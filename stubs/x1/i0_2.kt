// Stands for androidx.compose.ui.text.TextStyle (R8-renamed x1.i0_2), holding the real style. The long
// constructor is TextStyle's with a mask of defaulted arguments; the code sets its color and platform style.
package x1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

class i0_2(val style: TextStyle) {
    /**
     * Keeps only color and platform style; TextStyle would also keep font, spacing, alignment and
     * other given arguments.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
        fontFeatureSettings: Any?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?,
        localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?, drawStyle: Any?, textAlign: Int,
        textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: z_2?, lineHeightStyle: Any?,
        lineBreak: Int, hyphens: Int, textMotion: Any?, mask: Int, marker: Any?,
    ) : this(
        TextStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            platformStyle = if (mask and (1 shl 19) != 0) null else platformStyle?.style,
        )
    )
}
