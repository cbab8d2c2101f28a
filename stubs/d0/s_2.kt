// Stands for androidx.compose.material3.InteractiveComponentSizeKt (R8-renamed d0.s_2;
// a = LocalMinimumInteractiveComponentEnforcement's newer form, the minimum size; this material3 only has
// the on/off enforcement, so a minimum size given is taken as enforcement on).
@file:JvmName("s_2")
package d0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue

@OptIn(ExperimentalMaterial3Api::class)
@JvmName("a")
fun a_s_2(): g0.e2_2 = MinimumSize as g0.e2_2

@OptIn(ExperimentalMaterial3Api::class)
private object MinimumSize : g0.e2_2 {
    /**
     * value is ignored, so even Dp.Unspecified, which turns the newer minimum off, turns
     * enforcement on here.
     */
    override fun d(value: Any?): g0.f2_2 =
        (LocalMinimumInteractiveComponentEnforcement as ProvidableCompositionLocal<Boolean>).provides(true) as g0.f2_2
}
