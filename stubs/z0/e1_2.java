// Stands for androidx.compose.ui.graphics.BlendMode (R8-renamed z0.e1_2); a is its companion (y = SrcIn).
package z0;

public final class e1_2 {
    public static final a_2 a = new a_2();

    private e1_2() {}

    public static final class a_2 {
        public int y() { return b1.DrawScopes.srcIn(); }
    }
}
