// Stands for androidx.compose.ui.ComposedModifierKt (R8-renamed s0.h_2; e = materializeModifier).
package s0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class h_2 {
    private h_2() {}
    public static i_2 e(Composer composer, i_2 modifier) {
        return (i_2) ComposedModifierKt.materializeModifier(composer, (Modifier) modifier);
    }
}
