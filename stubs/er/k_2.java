// Stands for kotlin.jvm.internal.DefaultConstructorMarker (R8-renamed er.k_2): a type that only
// marks the constructors Kotlin adds for default arguments; it is never instantiated.
package er;

public final class k_2 {

    private k_2() {
    }
}
