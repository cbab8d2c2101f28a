// Stands for androidx.lifecycle.ViewModelLazy (R8-renamed a1_2), as the code's qq.n_2 (Lazy).
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a1_2 implements qq.n_2 {
    private final ViewModelLazy lazy;

    public a1_2(KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        lazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, () -> {
            Object extras = extrasProducer.invoke();
            // Null extras become CreationExtras.Empty; ViewModelLazy's own extras producer returns
            // non-null CreationExtras.
            return extras != null ? (CreationExtras) extras : CreationExtras.Empty.INSTANCE;
        });
    }

    @Override public Object getValue() { return lazy.getValue(); }
    @Override public boolean isInitialized() { return lazy.isInitialized(); }
}
