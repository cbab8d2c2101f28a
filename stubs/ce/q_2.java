// Stands for Firebase's com.google.firebase.components.Dependency (R8-renamed ce.q_2): j is
// required, l is setOf, k is requiredProvider, i is required of a qualified type.
package ce;

import com.google.firebase.components.Dependency;

public final class q_2 {

    private final Dependency dependency;

    private q_2(Dependency dependency) {
        this.dependency = dependency;
    }

    Dependency toDependency() {
        return dependency;
    }

    public static q_2 j(Class<?> type) {
        return new q_2(Dependency.required(type));
    }

    public static q_2 l(Class<?> type) {
        return new q_2(Dependency.setOf(type));
    }

    public static q_2 k(Class<?> type) {
        return new q_2(Dependency.requiredProvider(type));
    }

    public static q_2 i(d0_2<?> type) {
        return new q_2(Dependency.required(type.toQualified()));
    }
}
