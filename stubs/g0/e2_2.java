// Stands for androidx.compose.runtime.ProvidableCompositionLocal (R8-renamed g0.e2_2; d = provides); the
// build makes ProvidableCompositionLocal implement it.
package g0;

import androidx.compose.runtime.ProvidableCompositionLocal;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface e2_2 {
    default f2_2 d(Object value) { return (f2_2) (Object) ((ProvidableCompositionLocal) this).provides(value); }
}
