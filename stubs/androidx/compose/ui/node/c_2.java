// Stands for androidx.compose.ui.node.ComposeUiNode (R8-renamed c_2): g_4 is its companion, a = Constructor,
// b = SetCompositeKeyHash, c = SetMeasurePolicy, d = SetModifier, e = SetResolvedCompositionLocals.
package androidx.compose.ui.node;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("rawtypes")
public final class c_2 {
    public static final a_2 g_4 = new a_2();

    private c_2() {}

    public static final class a_2 {
        private final ComposeUiNode.Companion node = ComposeUiNode.Companion;

        public dr.a_2 a() { return dr.a_2.of(node.getConstructor()); }
        public dr.p_2 b() { Function2 set = node.getSetCompositeKeyHash(); return set::invoke; }
        public Function2 c() { return node.getSetMeasurePolicy(); }
        public Function2 d() { return node.getSetModifier(); }
        public Function2 e() { return node.getSetResolvedCompositionLocals(); }
    }
}
