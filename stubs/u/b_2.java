// Stands for androidx.compose.foundation.layout.Arrangement (R8-renamed u.b_2; a = INSTANCE, e = Top,
// b = Center, d = Start). The build makes Arrangement.Vertical implement m_2 and
// Arrangement.HorizontalOrVertical implement f_2.
package u;

import androidx.compose.foundation.layout.Arrangement;

public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {}

    public interface m_2 {}

    public interface f_2 extends m_2 {}

    public m_2 e() { return (m_2) Arrangement.INSTANCE.getTop(); }
    public f_2 b() { return (f_2) Arrangement.INSTANCE.getCenter(); }
    public Arrangement.Horizontal d() { return Arrangement.INSTANCE.getStart(); }
}
