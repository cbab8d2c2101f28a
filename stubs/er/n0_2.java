// Stands for kotlin.jvm.internal.Reflection (R8-renamed er.n0_2; b = getOrCreateKotlinClass).
package er;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class n0_2 {
    private n0_2() {}
    public static KClass<?> b(Class<?> javaClass) { return Reflection.getOrCreateKotlinClass(javaClass); }
}
