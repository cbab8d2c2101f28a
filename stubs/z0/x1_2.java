// Stands for androidx.compose.ui.graphics.ColorFilter (R8-renamed z0.x1_2); the build makes ColorFilter implement
// it. b is its companion (a_2.b = tint with its defaults: mask bit 2 means the blend mode is SrcIn).
package z0;

public interface x1_2 {
    a_2 b = new a_2();

    final class a_2 {
        public static x1_2 b(a_2 companion, long color, int blendMode, int mask, Object marker) {
            return (x1_2) Brushes.tint(color, (mask & 2) != 0 ? b1.DrawScopes.srcIn() : blendMode);
        }
    }
}
