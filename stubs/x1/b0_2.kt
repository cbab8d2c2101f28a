// Stands for androidx.compose.ui.text.SpanStyle (R8-renamed x1.b0_2), holding the real style. The long
// constructor is SpanStyle's with a brush and a mask of defaulted arguments; the code sets its brush.
package x1

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.SpanStyle

class b0_2(val style: SpanStyle) {
    /**
     * Keeps only brush and alpha; SpanStyle would also keep every other given argument.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        brush: z0.m1_2?, alpha: Float, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?,
        fontFamily: Any?, fontFeatureSettings: Any?, letterSpacing: Long, baselineShift: Any?,
        textGeometricTransform: Any?, localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?,
        platformStyle: Any?, drawStyle: Any?, mask: Int, marker: Any?,
    ) : this(SpanStyle(brush as Brush?, if (mask and 2 != 0) Float.NaN else alpha))
}
