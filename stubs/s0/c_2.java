// Stands for androidx.compose.ui.Alignment (R8-renamed s0.c_2; b_2 = Horizontal, c_3 = Vertical); the build
// makes them implement these. a is its companion: e = Center, g = CenterHorizontally, i = CenterVertically,
// j = Start, k = TopCenter.
package s0;

import androidx.compose.ui.Alignment;

public interface c_2 {
    a_2 a = new a_2();

    interface b_2 {}

    interface c_3 {}

    final class a_2 {
        public c_2 e() { return (c_2) Alignment.Companion.getCenter(); }
        public b_2 g() { return (b_2) Alignment.Companion.getCenterHorizontally(); }
        public c_3 i() { return (c_3) Alignment.Companion.getCenterVertically(); }
        public b_2 j() { return (b_2) Alignment.Companion.getStart(); }
        public c_2 k() { return (c_2) Alignment.Companion.getTopCenter(); }
    }
}
