// Stands for androidx.compose.ui.layout.ContentScale (R8-renamed o1.h_2); the build makes ContentScale
// implement it. a is its companion (a = Crop).
package o1;

import androidx.compose.ui.layout.ContentScale;

public interface h_2 {
    a_2 a = new a_2();

    final class a_2 {
        public h_2 a() { return (h_2) ContentScale.Companion.getCrop(); }
    }
}
