/*
 * Static-only forwarders to Palette, so each getter returns the same packed long whatever theme is
 * active.
 */
package colors;

/** Single palette colours for badges: the light primary container and the dark one. */
public final class ColorPalette {
    private ColorPalette() {}

    public static long getPrimary() {
        return Palette.lightPrimaryContainer();
    }

    public static long getSurface() {
        return Palette.darkPrimaryContainer();
    }
}
