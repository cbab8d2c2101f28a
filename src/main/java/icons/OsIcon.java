/*
 * Maps an operating-system name to one of five fixed colours and paints that colour into a new
 * oval drawable on each call, so callers can resize or tint one drawable without touching another.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Icons of the operating systems a host can run, drawn as plain coloured circles.
 */
public enum OsIcon {
    LOCAL(0xFF607D8B), LINUX(0xFFF9A825), WINDOWS(0xFF1E88E5), MACOS(0xFF757575), UNKNOWN(0xFF2FB36A);

    private final int color;

    OsIcon(int color) {
        this.color = color;
    }

    /**
     * Matching ignores case, so "linux" gives LINUX; null or any unmatched name gives UNKNOWN.
     */
    public static OsIcon fromOsModelType(String osModelType) {
        for (OsIcon icon : values()) {
            if (icon.name().equalsIgnoreCase(osModelType)) {
                return icon;
            }
        }
        return UNKNOWN;
    }

    public Drawable getDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
