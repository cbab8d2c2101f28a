// Stands for Firebase's com.google.firebase.components.Component (R8-renamed ce.c_2): f is
// builder, l is intoSet; the builder's b is add, e is factory, d is build.
package ce;

import com.google.firebase.components.Component;

public final class c_2 {

    private final Component<?> component;

    private c_2(Component<?> component) {
        this.component = component;
    }

    /** The real component, for a registrar. */
    public Component<?> toComponent() {
        return component;
    }

    public static <T> c_2 l(T value, Class<T> type) {
        return new c_2(Component.intoSet(value, type));
    }

    @SafeVarargs
    public static <T> b_2<T> f(Class<T> type, Class<? super T>... also) {
        return new b_2<>(Component.builder(type, also));
    }

    /** Stands for ComponentFactory. */
    public interface a_2<T> {
        T a(d_2 container);
    }

    /** Stands for Component.Builder. */
    public static final class b_2<T> {

        private final Component.Builder<T> builder;

        b_2(Component.Builder<T> builder) {
            this.builder = builder;
        }

        public b_2<T> b(q_2 dependency) {
            builder.add(dependency.toDependency());
            return this;
        }

        public b_2<T> e(a_2<T> factory) {
            builder.factory(container -> factory.a(new d_2(container)));
            return this;
        }

        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
