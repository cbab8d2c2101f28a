// Stands for androidx.compose.ui.graphics.ColorKt (R8-renamed z0.y1_2; d = Color(long)).
package z0;

import androidx.compose.ui.graphics.ColorKt;

public final class y1_2 {
    private y1_2() {}
    public static long d(long argb) { return ColorKt.Color(argb); }
}
