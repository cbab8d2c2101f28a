// Stands for androidx.compose.ui.graphics.Brush (R8-renamed z0.m1_2); the build makes Brush implement it. b is its
// companion (a_2.b = linearGradient with its defaults).
package z0;

import java.util.List;

public interface m1_2 {
    a_2 b = new a_2();

    final class a_2 {
        public static m1_2 b(a_2 companion, List<?> colors, long start, long end, int tileMode, int mask, Object marker) {
            return (m1_2) Brushes.linearGradient(colors, start, end, tileMode, mask);
        }
    }
}
