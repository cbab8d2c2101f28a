// Stands for androidx.compose.ui.text.AnnotatedString (R8-renamed x1.d_2); the build makes AnnotatedString
// implement it. a_2 is its Builder: f = append, b = addStyle, i = toAnnotatedString.
package x1;

import androidx.compose.ui.text.AnnotatedString;

public interface d_2 {
    final class a_2 {
        private final AnnotatedString.Builder builder;

        public a_2(int capacity, int mask, Object marker) { builder = new AnnotatedString.Builder((mask & 1) != 0 ? 16 : capacity); }

        public void f(String text) { builder.append(text); }
        public void b(b0_2 style, int start, int end) { builder.addStyle(style.getStyle(), start, end); }
        public d_2 i() { return (d_2) builder.toAnnotatedString(); }
    }
}
