// Stands for androidx.compose.ui.draw.CacheDrawScope (R8-renamed w0.d_2; n = onDrawWithContent); the build makes
// CacheDrawScope implement it.
package w0;

import androidx.compose.ui.draw.CacheDrawScope;

public interface d_2 {
    default h_2 n(dr.l_2 block) {
        return (h_2) ((CacheDrawScope) this).onDrawWithContent(scope -> { block.invoke(scope); return kotlin.Unit.INSTANCE; });
    }
}
