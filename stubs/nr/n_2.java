// Stands for kotlin.text.StringsKt (R8-renamed nr.n_2): b0 is isBlank, Z is indexOf with defaults.
package nr;

import kotlin.text.StringsKt;

public final class n_2 {

    private n_2() {
    }

    public static boolean b0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** indexOf(other, startIndex, ignoreCase); bits 2 and 4 of mask take the defaults 0 and false. */
    public static int Z(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }
}
