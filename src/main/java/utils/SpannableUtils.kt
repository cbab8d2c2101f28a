/*
 * Attaches spans to a substring inside a SpannableStringBuilder and returns the same builder, so
 * calls can chain.
 */
package utils

import android.text.SpannableStringBuilder
import android.text.Spanned

object SpannableUtils {

    /** Sets the spans on the first place where the text shows in the builder; elsewhere, nothing. */
    fun applySpans(builder: SpannableStringBuilder, text: String, vararg spans: Any): SpannableStringBuilder {
        val start = builder.indexOf(text)
        if (start >= 0) {
            // Each span covers exactly the found text. Exclusive-exclusive keeps text inserted at
            // either edge outside it. For "Read the terms" and "terms", the range is 9 to 14.
            spans.forEach { builder.setSpan(it, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        return builder
    }
}
