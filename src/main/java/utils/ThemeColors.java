/*
 * Same lookup as Context.resolveAttrColor, for Java callers. A referenced colour resource is
 * loaded by id; an inline colour comes from data.
 */
package utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colours from the current theme.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
