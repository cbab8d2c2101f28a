// Stands for kotlin.collections.CollectionsKt (R8-renamed rq.s_2): v is collectionSizeOrDefault,
// o is listOf(vararg), n is getLastIndex, u is throwIndexOverflow.
package rq;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {

    private s_2() {
    }

    public static <T> int v(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    @SafeVarargs
    public static <T> List<T> o(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> int n(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static void u() {
        CollectionsKt.throwIndexOverflow();
    }
}
