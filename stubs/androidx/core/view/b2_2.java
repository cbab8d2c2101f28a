// Stands for androidx.core.view.WindowInsetsCompat (R8-renamed b2_2; m_2 = its Type: h = systemBars, c = ime).
package androidx.core.view;

public final class b2_2 {
    private b2_2() {}

    public static final class m_2 {
        private m_2() {}
        public static int h() { return WindowInsetsCompat.Type.systemBars(); }
        public static int c() { return WindowInsetsCompat.Type.ime(); }
    }
}
