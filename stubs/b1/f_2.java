// Stands for androidx.compose.ui.graphics.drawscope.DrawScope (R8-renamed b1.f_2; p1 = drawRect(brush) with its
// defaults: mask bits 2 and 4 mean the top-left corner and the size take theirs).
package b1;

public interface f_2 {
    static void p1(f_2 scope, z0.m1_2 brush, long topLeft, long size, float alpha, Object style, Object colorFilter,
            int blendMode, int mask, Object marker) {
        // Ignores style and colorFilter; DrawScope.drawRect honours both.
        DrawScopes.drawRect((androidx.compose.ui.graphics.drawscope.DrawScope) scope, (androidx.compose.ui.graphics.Brush) brush,
                topLeft, size, (mask & 8) != 0 ? 1f : alpha, blendMode, mask);
    }
}
