// Stands for Firebase's com.google.firebase.components.Qualified (R8-renamed ce.d0_2): a is
// qualified.
package ce;

import com.google.firebase.components.Qualified;

import java.lang.annotation.Annotation;

public final class d0_2<T> {

    private final Qualified<T> qualified;

    private d0_2(Qualified<T> qualified) {
        this.qualified = qualified;
    }

    public Qualified<T> toQualified() {
        return qualified;
    }

    public static <T> d0_2<T> a(Class<? extends Annotation> qualifier, Class<T> type) {
        return new d0_2<>(Qualified.qualified(qualifier, type));
    }
}
