// Stands for kotlin.LazyKt (R8-renamed qq.o_2; b = lazy with a thread-safety mode).
package qq;

import kotlin.jvm.functions.Function0;

public final class o_2 {
    private o_2() {}
    public static n_2 b(r_2 mode, Function0<?> initializer) { return n_2.of(kotlin.LazyKt.lazy(mode.mode, initializer)); }
}
