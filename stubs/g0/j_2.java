// Stands for androidx.compose.runtime.ComposablesKt (R8-renamed g0.j_2; a = getCurrentCompositeKeyHash,
// b = invalidApplier).
package g0;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;

public final class j_2 {
    private j_2() {}
    public static int a(Composer composer, int changed) { return ComposablesKt.getCurrentCompositeKeyHash(composer, changed); }
    public static void b() { ComposablesKt.invalidApplier(); }
}
