// Stands for Firebase's com.google.firebase.components.ComponentContainer (R8-renamed ce.d_2):
// a is get, b is setOf, d is getProvider, f is get of a qualified type.
package ce;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class d_2 {

    private final ComponentContainer container;

    d_2(ComponentContainer container) {
        this.container = container;
    }

    public <T> T a(Class<T> type) {
        return container.get(type);
    }

    public <T> Set<T> b(Class<T> type) {
        return container.setOf(type);
    }

    public <T> ne.b_2<T> d(Class<T> type) {
        Provider<T> provider = container.getProvider(type);
        return provider::get;
    }

    public <T> T f(d0_2<T> type) {
        return container.get(type.toQualified());
    }
}
