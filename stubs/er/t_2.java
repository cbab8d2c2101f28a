// Stands for kotlin.jvm.internal.Intrinsics (R8-renamed er.t_2): f is checkNotNullParameter, a is areEqual,
// e is checkNotNullExpressionValue.
package er;

import kotlin.jvm.internal.Intrinsics;

public final class t_2 {

    private t_2() {
    }

    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
