// Stands for androidx.fragment.app.FragmentViewModelLazyKt (R8-renamed t0_2): b = createViewModelLazy,
// a = the store owner that an owner lazy holds (viewModels' owner lambda).
package androidx.fragment.app;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class t0_2 {
    private t0_2() {}

    public static qq.n_2 b(Fragment fragment, KClass viewModelClass, Function0 storeProducer, Function0 extrasProducer,
            Function0 factoryProducer) {
        return qq.n_2.of(FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer,
                factoryProducer));
    }

    public static androidx.lifecycle.d1_2 a(qq.n_2 owner) { return (androidx.lifecycle.d1_2) owner.getValue(); }
}
