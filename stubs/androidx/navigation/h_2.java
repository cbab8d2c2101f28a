// Stands for androidx.navigation.NavArgsLazy (R8-renamed h_2), as the code's qq.n_2 (Lazy).
package androidx.navigation;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class h_2 implements qq.n_2 {
    private final NavArgsLazy lazy;

    public h_2(KClass navArgsClass, Function0 argumentProducer) { lazy = new NavArgsLazy(navArgsClass, argumentProducer); }

    @Override public Object getValue() { return lazy.getValue(); }
    @Override public boolean isInitialized() { return lazy.isInitialized(); }
}
