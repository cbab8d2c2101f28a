// Stands for androidx.compose.ui.graphics.Color (R8-renamed z0.w1_2): h = box, v = unbox, n = equals,
// t = hashCode, u = toString; b is its companion (a = Black, e = Transparent, f = Unspecified, g = White).
// The build makes Color implement it.
package z0;

public interface w1_2 {
    a_2 b = new a_2();

    default long v() { return ColorValues.unbox(this); }

    static w1_2 h(long value) { return (w1_2) ColorValues.box(value); }
    static boolean n(long first, long second) { return ColorValues.equal(first, second); }
    static int t(long value) { return ColorValues.hash(value); }
    static String u(long value) { return ColorValues.text(value); }

    final class a_2 {
        public long a() { return ColorValues.black(); }
        public long e() { return ColorValues.transparent(); }
        public long f() { return ColorValues.unspecified(); }
        public long g() { return ColorValues.white(); }
    }
}
