// Stands for androidx.compose.ui.graphics.drawscope.ContentDrawScope (R8-renamed b1.c_2; t1 = drawContent); the
// build makes ContentDrawScope implement it.
package b1;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public interface c_2 extends f_2 {
    default void t1() { ((ContentDrawScope) this).drawContent(); }
}
