// Stands for androidx.compose.ui.window.DialogProperties (R8-renamed i_2): the three flags the code sets, a
// mask bit set meaning true. Equal flags make equal properties.
package androidx.compose.ui.window;

public final class i_2 {
    private final DialogProperties properties;

    public i_2(boolean dismissOnBackPress, boolean dismissOnClickOutside, boolean usePlatformDefaultWidth, int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Secure policy is always Inherit and decorFitsSystemWindows always true; DialogProperties
        // lets both be set.
        properties = new DialogProperties((mask & 1) != 0 || dismissOnBackPress, (mask & 2) != 0 || dismissOnClickOutside,
                SecureFlagPolicy.Inherit, (mask & 4) != 0 || usePlatformDefaultWidth, true);
    }

    DialogProperties properties() { return properties; }

    @Override public boolean equals(Object other) { return other instanceof i_2 && properties.equals(((i_2) other).properties); }
    @Override public int hashCode() { return properties.hashCode(); }
    @Override public String toString() { return properties.toString(); }
}
