// Stands for androidx.compose.ui.text.font.FontWeight (R8-renamed c2.a0_2); the build makes FontWeight
// implement it. b is its companion: a = Medium, b = Bold.
package c2;

import androidx.compose.ui.text.font.FontWeight;

public interface a0_2 {
    a_2 b = new a_2();

    final class a_2 {
        public a0_2 a() { return (a0_2) (Object) FontWeight.Companion.getMedium(); }
        public a0_2 b() { return (a0_2) (Object) FontWeight.Companion.getBold(); }
    }
}
