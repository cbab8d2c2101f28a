// Stands for kotlin.collections.ArraysKt (R8-renamed rq.l_2; R0 = toList).
package rq;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class l_2 {
    private l_2() {}
    public static <T> List<T> R0(T[] items) { return ArraysKt.toList(items); }
}
