/*
 * Applies spans to a link's first occurrence in a builder, appending the link after a space when
 * it is absent.
 */
package spans

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Adds link spans to a text: on the link's words where the text holds them, else on the words appended. */
object SpannableLinks {

    fun addLink(builder: SpannableStringBuilder, link: String, vararg spans: Any): SpannableStringBuilder {
        var start = builder.indexOf(link)
        if (start < 0) {
            // append returns the builder, so start is the length after the space: for "Read" and
            // link "terms", the span runs from 5 to 10.
            start = builder.append(' ').length
            builder.append(link)
        }
        spans.forEach { builder.setSpan(it, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return builder
    }
}
