// Stands for androidx.compose.foundation.layout.ColumnKt (R8-renamed u.d_2; a = columnMeasurePolicy).
package u;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class d_2 {
    private d_2() {}
    public static o1.c0_2 a(b_2.m_2 vertical, s0.c_2.b_2 horizontal, Composer composer, int changed) {
        return (o1.c0_2) ColumnKt.columnMeasurePolicy((Arrangement.Vertical) vertical, (Alignment.Horizontal) horizontal,
                composer, changed);
    }
}
