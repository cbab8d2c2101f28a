/*
 * Immutable holder built once with every colour of a palette as packed long values; the text and
 * secondary text colours are kept in fields and returned by the two getters.
 */
package colors;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's own colours beside the Material scheme, provided through TermiusThemeKt.getLocalColors():
 * the palette's surfaces, backgrounds, neutrals, texts, primary, error, accents and highlights, in
 * that order. Each is a packed Compose Color.
 */
public final class AppColors {
    private final long textColor;
    private final long textSecondary;

    public AppColors(long surface, long background, long background2, long background3, long background4,
            long neutral1, long neutral2, long neutral3, long neutral4, long neutral5, long neutral6, long neutral7,
            long neutral8, long text, long textSecondary, long primary, long primaryContainer, long textTertiary,
            long textQuaternary, long textMuted, long onPrimary, long error, long errorContainer, long accent1,
            long onPrimaryContainer, long accent2, long accent3, long accent4, long highlight1, long highlight2,
            long highlight3, long highlight4, DefaultConstructorMarker marker) {
        // The constructor's text argument is stored as textColor, so getTextColor is the getter
        // that returns it.
        this.textColor = text;
        this.textSecondary = textSecondary;
    }

    public long getTextColor() {
        return textColor;
    }

    public long getTextSecondary() {
        return textSecondary;
    }
}
