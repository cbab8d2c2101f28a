// Stands for androidx.compose.foundation.layout.RowKt (R8-renamed u.b0_2; b = rowMeasurePolicy).
package u;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class b0_2 {
    private b0_2() {}
    public static o1.c0_2 b(Arrangement.Horizontal horizontal, s0.c_2.c_3 vertical, Composer composer, int changed) {
        return (o1.c0_2) RowKt.rowMeasurePolicy(horizontal, (Alignment.Vertical) vertical, composer, changed);
    }
}
