/*
 * Static-only table of the app's colours: each method returns a packed Compose Color long built
 * from a 0xAARRGGBB literal, one method per role and palette. Methods run in alphabetical order of
 * name, every dark one before every light one. Every role has both a dark and a light method, and
 * the role names match the parameters of the AppColors constructor.
 */
package colors;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The app's light and dark colour palettes, each colour a packed Compose Color. Text colours keep
 * their contrast on the backgrounds and surfaces of the same palette.
 */
public final class Palette {
    /**
     * No instances: the class only groups static methods.
     */
    private Palette() {}

    /**
     * ColorKt.Color reads the long as 0xAARRGGBB, here alpha 0xFF, red 0x45, green 0xC9, blue
     * 0x83. Every literal in the class starts with 0xFF, so every colour is fully opaque. A new
     * Color is built on each call; nothing is cached.
     */
    public static long darkAccent1() { return ColorKt.Color(0xFF45C983L); }
    public static long darkAccent2() { return ColorKt.Color(0xFFF0A062L); }
    public static long darkAccent3() { return ColorKt.Color(0xFFB57CCCL); }
    public static long darkAccent4() { return ColorKt.Color(0xFF3CC0D6L); }
    /**
     * Background, then Background2 to Background4, line up with the background parameters of
     * AppColors in that order.
     */
    public static long darkBackground() { return ColorKt.Color(0xFF151922L); }
    public static long darkBackground2() { return ColorKt.Color(0xFF1A1F29L); }
    public static long darkBackground3() { return ColorKt.Color(0xFF232937L); }
    public static long darkBackground4() { return ColorKt.Color(0xFF2B3242L); }
    public static long darkError() { return ColorKt.Color(0xFFF26464L); }
    public static long darkErrorContainer() { return ColorKt.Color(0xFF5C1F1FL); }
    public static long darkHighlight1() { return ColorKt.Color(0xFF4D4119L); }
    public static long darkHighlight2() { return ColorKt.Color(0xFF1C4530L); }
    public static long darkHighlight3() { return ColorKt.Color(0xFF1E3358L); }
    public static long darkHighlight4() { return ColorKt.Color(0xFF3F2547L); }
    /**
     * Reading the digits, each channel rises from darkNeutral1 (0x2A, 0x2F, 0x3A) to darkNeutral8
     * (0xE3, 0xE6, 0xEA). The light neutrals run the other way, from 0xF2F3F5 down to 0x2B2F36.
     */
    public static long darkNeutral1() { return ColorKt.Color(0xFF2A2F3AL); }
    public static long darkNeutral2() { return ColorKt.Color(0xFF343A47L); }
    public static long darkNeutral3() { return ColorKt.Color(0xFF454C5BL); }
    public static long darkNeutral4() { return ColorKt.Color(0xFF5A6272L); }
    public static long darkNeutral5() { return ColorKt.Color(0xFF767E8DL); }
    public static long darkNeutral6() { return ColorKt.Color(0xFF99A0ADL); }
    public static long darkNeutral7() { return ColorKt.Color(0xFFC0C5CEL); }
    public static long darkNeutral8() { return ColorKt.Color(0xFFE3E6EAL); }
    /**
     * darkOnPrimary and lightOnPrimary hold the same literal, 0xFFFFFFFF, as does lightBackground.
     */
    public static long darkOnPrimary() { return ColorKt.Color(0xFFFFFFFFL); }
    /**
     * Same literal as lightPrimaryContainer, 0xFFDCE8FD; ColorPalette.getPrimary returns that
     * light value.
     */
    public static long darkOnPrimaryContainer() { return ColorKt.Color(0xFFDCE8FDL); }
    public static long darkPrimary() { return ColorKt.Color(0xFF4D8EF7L); }
    /**
     * ColorPalette.getSurface returns this value.
     */
    public static long darkPrimaryContainer() { return ColorKt.Color(0xFF183766L); }
    public static long darkSurface() { return ColorKt.Color(0xFF1F2430L); }
    public static long darkText() { return ColorKt.Color(0xFFF2F4F7L); }
    public static long darkTextMuted() { return ColorKt.Color(0xFF596070L); }
    public static long darkTextQuaternary() { return ColorKt.Color(0xFF6E7583L); }
    public static long darkTextSecondary() { return ColorKt.Color(0xFFA9B0BCL); }
    public static long darkTextTertiary() { return ColorKt.Color(0xFF8A91A0L); }
    /**
     * The light set mirrors the dark one method for method, in the same order.
     */
    public static long lightAccent1() { return ColorKt.Color(0xFF2FB36AL); }
    public static long lightAccent2() { return ColorKt.Color(0xFFE0863DL); }
    public static long lightAccent3() { return ColorKt.Color(0xFF9B59B6L); }
    public static long lightAccent4() { return ColorKt.Color(0xFF17A2B8L); }
    public static long lightBackground() { return ColorKt.Color(0xFFFFFFFFL); }
    public static long lightBackground2() { return ColorKt.Color(0xFFF7F8FAL); }
    public static long lightBackground3() { return ColorKt.Color(0xFFEEF0F3L); }
    public static long lightBackground4() { return ColorKt.Color(0xFFE4E7ECL); }
    public static long lightError() { return ColorKt.Color(0xFFD32F2FL); }
    public static long lightErrorContainer() { return ColorKt.Color(0xFFFBE3E3L); }
    public static long lightHighlight1() { return ColorKt.Color(0xFFFFF4CCL); }
    public static long lightHighlight2() { return ColorKt.Color(0xFFE3F6EAL); }
    public static long lightHighlight3() { return ColorKt.Color(0xFFE6EEFDL); }
    public static long lightHighlight4() { return ColorKt.Color(0xFFF6E6FAL); }
    public static long lightNeutral1() { return ColorKt.Color(0xFFF2F3F5L); }
    public static long lightNeutral2() { return ColorKt.Color(0xFFE1E4E8L); }
    public static long lightNeutral3() { return ColorKt.Color(0xFFC9CED6L); }
    public static long lightNeutral4() { return ColorKt.Color(0xFFAEB4BEL); }
    public static long lightNeutral5() { return ColorKt.Color(0xFF8E95A1L); }
    public static long lightNeutral6() { return ColorKt.Color(0xFF6C7380L); }
    public static long lightNeutral7() { return ColorKt.Color(0xFF4A505BL); }
    public static long lightNeutral8() { return ColorKt.Color(0xFF2B2F36L); }
    public static long lightOnPrimary() { return ColorKt.Color(0xFFFFFFFFL); }
    public static long lightOnPrimaryContainer() { return ColorKt.Color(0xFF0B2E66L); }
    public static long lightPrimary() { return ColorKt.Color(0xFF1F6FEBL); }
    public static long lightPrimaryContainer() { return ColorKt.Color(0xFFDCE8FDL); }
    public static long lightSurface() { return ColorKt.Color(0xFFF4F5F7L); }
    /**
     * darkText and lightText are the values a palette would pass as the text argument that
     * AppColors keeps as textColor.
     */
    public static long lightText() { return ColorKt.Color(0xFF14171CL); }
    public static long lightTextMuted() { return ColorKt.Color(0xFFB3B9C3L); }
    public static long lightTextQuaternary() { return ColorKt.Color(0xFF9CA3AFL); }
    public static long lightTextSecondary() { return ColorKt.Color(0xFF5B6270L); }
    public static long lightTextTertiary() { return ColorKt.Color(0xFF7C8391L); }
}
