/*
 * Provides the app theme: a light and a dark color scheme built once from Palette colors, and a
 * shared AppColors holder whose default factory fills every slot from one companion call.
 * TermiusTheme picks a scheme and a matching Palette-based AppColors from darkTheme, provides
 * those colors and the default app typography through two holders, and renders content inside
 * u_2.a. The changed and defaults masks decide whether that body runs, and afterwards a callback
 * re-enters TermiusTheme through invokeTheme.
 */
package app.theme;

import kotlin.Unit;

import colors.AppColors;
import colors.Palette;

import d0.i_2;
import d0.j_2;
import d0.u_2;

import dr.p_2;

import g0.e2_2;
import g0.f2_2;
import g0.i2_2;
import g0.m_2;
import g0.u2_2;
import g0.x_2;


import typography.TypographyDefaults;
import typography.TypographyLocals;

import z0.w1_2;
import z0.y1_2;

public abstract class TermiusThemeKt {
    /**
     * Both schemes are built once in the static block and never rebuilt; TermiusTheme only chooses
     * between them.
     */
    private static final i_2 lightColors;
    private static final i_2 darkColors;
    /**
     * Holds AppColors; TermiusTheme provides a Palette-based value into it and getLocalColors
     * hands it out.
     */
    private static final e2_2 localAppColors;

    static {
        // Each local goes by position into j_2.j, so this order must match that call; every slot
        // is a plain long, so a swap would still compile. Several slots share one fixed constant.
        long primary = Palette.lightPrimary();
        long onPrimary = Palette.lightOnPrimary();
        long primaryContainer = Palette.lightSurface();
        long onPrimaryContainer = Palette.lightOnPrimaryContainer();
        long inversePrimary = y1_2.d(4288423856L);
        long secondary = Palette.lightPrimary();
        long onSecondary = y1_2.d(4288423856L);
        long secondaryContainer = Palette.lightPrimaryContainer();
        long onSecondaryContainer = Palette.lightText();
        long tertiary = Palette.lightPrimary();
        long onTertiary = y1_2.d(4288423856L);
        long tertiaryContainer = y1_2.d(4288423856L);
        long onTertiaryContainer = y1_2.d(4288423856L);
        long background = Palette.lightBackground();
        long onBackground = Palette.lightText();
        long surface = Palette.lightBackground();
        long onSurface = Palette.lightText();
        long surfaceVariant = Palette.lightSurface();
        long onSurfaceVariant = Palette.lightText();
        long surfaceTint = Palette.lightPrimary();
        long inverseSurface = y1_2.d(4288423856L);
        long inverseOnSurface = y1_2.d(4288423856L);
        long error = Palette.lightError();
        long onError = Palette.lightOnPrimary();
        long errorContainer = y1_2.d(4288423856L);
        long onErrorContainer = y1_2.d(4288423856L);
        long outline = y1_2.d(4288423856L);
        long outlineVariant = y1_2.d(4288423856L);
        w1_2.a_2 colorCompanion = w1_2.b;
        // After the 28 named slots come eight more: a companion color, the constant, lightSurface
        // four times and the constant twice, 36 values in all.
        lightColors = j_2.j(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, colorCompanion.a(), y1_2.d(4288423856L), Palette.lightSurface(), Palette.lightSurface(), Palette.lightSurface(), Palette.lightSurface(), y1_2.d(4288423856L), y1_2.d(4288423856L));
        // Same 36-position layout as the light list but through j_2.d with its own constant; e.g.
        // position 19, onSurfaceVariant, gets darkTextSecondary where the light list uses
        // lightText.
        darkColors = j_2.d(Palette.darkPrimary(), Palette.darkOnPrimary(), Palette.darkSurface(), Palette.darkOnPrimaryContainer(), y1_2.d(4294961979L), Palette.darkPrimary(), y1_2.d(4294961979L), Palette.darkPrimaryContainer(), Palette.darkText(), Palette.darkPrimary(), y1_2.d(4294961979L), y1_2.d(4294961979L), y1_2.d(4294961979L), Palette.darkBackground(), Palette.darkText(), Palette.darkBackground(), Palette.darkText(), y1_2.d(4294961979L), Palette.darkTextSecondary(), Palette.darkPrimary(), y1_2.d(4294961979L), y1_2.d(4294961979L), Palette.darkError(), Palette.darkOnPrimary(), y1_2.d(4294961979L), y1_2.d(4294961979L), y1_2.d(4294961979L), y1_2.d(4294961979L), colorCompanion.a(), y1_2.d(4294961979L), Palette.darkSurface(), Palette.darkSurface(), Palette.darkSurface(), Palette.darkSurface(), y1_2.d(4294961979L), y1_2.d(4294961979L));
        // createColors is handed over as the holder's default factory.
        localAppColors = x_2.f(TermiusThemeKt::createColors);
    }

    /**
     * Fallback AppColors: all 32 color slots take the same companion value f(), followed by the
     * same trailing null the themed sets pass.
     */
    private static final AppColors createColors() {
        w1_2.a_2 colorCompanion = w1_2.b;
        return new AppColors(
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                colorCompanion.f(),
                null);
    }

    public static final void TermiusTheme(boolean darkTheme, p_2 content, m_2 parentComposer, int changed, int defaults) {
        int dirty = changed;
        m_2 composer = parentComposer.g(1752793548);
        // Values 2 and 4 of the mask (together 6) record darkTheme's state; if the caller left
        // them clear, 4 is set when darkTheme has no default and composer.a(darkTheme) is true,
        // otherwise 2. E.g. changed 0, defaults 0 and a() true give dirty 4.
        if ((changed & 6) == 0) {
            int darkThemeFlag;
            if ((defaults & 1) == 0 && composer.a(darkTheme)) {
                darkThemeFlag = 4;
            } else {
                darkThemeFlag = 2;
            }
            dirty = darkThemeFlag | changed;
        }
        // Values 16 and 32 (together 48) do the same for content: 48 when defaults bit 2 is set,
        // else 32 or 16 from composer.B(content) if the caller left them clear.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.B(content) ? 32 : 16;
        }
        // The body is skipped only when dirty has 2 and 16 set and 1 clear and composer.h() is
        // true; e.g. dirty 18 or 50 can skip, while 20, with darkTheme flagged 4, always runs it.
        if ((dirty & 19) == 18 && composer.h()) {
            composer.H();
        } else {
            composer.D();
            // A defaulted darkTheme is read from q.i_2.a only on this branch; on both branches -15
            // clears the values 2, 4 and 8 from dirty when defaults bit 1 is set.
            if ((changed & 1) == 0 || composer.K()) {
                if ((defaults & 1) != 0) {
                    darkTheme = q.i_2.a(composer, 0);
                    dirty &= -15;
                }
            } else {
                composer.H();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }
            composer.t();
            // This Q call is matched by the P call after the content block, both behind the same
            // H() check, so the two must stay paired.
            if (g0.p_2.H()) {
                g0.p_2.Q(1752793548, dirty, -1, "com.server.auditor.ssh.client.ui.theme.TermiusTheme (Theme.kt:222)");
            }
            // darkTheme may already be the defaulted value here, so the scheme and the AppColors
            // both follow it.
            i_2 colorScheme = darkTheme ? darkColors : lightColors;
            // The app colors follow the darkTheme argument too.
            AppColors appColors = !darkTheme ? new AppColors(Palette.lightSurface(), Palette.lightBackground(), Palette.lightBackground2(), Palette.lightBackground3(), Palette.lightBackground4(), Palette.lightNeutral1(), Palette.lightNeutral2(), Palette.lightNeutral3(), Palette.lightNeutral4(), Palette.lightNeutral5(), Palette.lightNeutral6(), Palette.lightNeutral7(), Palette.lightNeutral8(), Palette.lightText(), Palette.lightTextSecondary(), Palette.lightPrimary(), Palette.lightPrimaryContainer(), Palette.lightTextTertiary(), Palette.lightTextQuaternary(), Palette.lightTextMuted(), Palette.lightOnPrimary(), Palette.lightError(), Palette.lightErrorContainer(), Palette.lightAccent1(), Palette.lightOnPrimaryContainer(), Palette.lightAccent2(), Palette.lightAccent3(), Palette.lightAccent4(), Palette.lightHighlight1(), Palette.lightHighlight2(), Palette.lightHighlight3(), Palette.lightHighlight4(), null) : new AppColors(Palette.darkSurface(), Palette.darkBackground(), Palette.darkBackground2(), Palette.darkBackground3(), Palette.darkBackground4(), Palette.darkNeutral1(), Palette.darkNeutral2(), Palette.darkNeutral3(), Palette.darkNeutral4(), Palette.darkNeutral5(), Palette.darkNeutral6(), Palette.darkNeutral7(), Palette.darkNeutral8(), Palette.darkText(), Palette.darkTextSecondary(), Palette.darkPrimary(), Palette.darkPrimaryContainer(), Palette.darkTextTertiary(), Palette.darkTextQuaternary(), Palette.darkTextMuted(), Palette.darkOnPrimary(), Palette.darkError(), Palette.darkErrorContainer(), Palette.darkAccent1(), Palette.darkOnPrimaryContainer(), Palette.darkAccent2(), Palette.darkAccent3(), Palette.darkAccent4(), Palette.darkHighlight1(), Palette.darkHighlight2(), Palette.darkHighlight3(), Palette.darkHighlight4(), null);
            // The chosen AppColors and the default app typography go into their holders in one
            // call that wraps the content block below.
            f2_2[] providedValues = {localAppColors.d(appColors), TypographyLocals.getLocalAppTypography().d(TypographyDefaults.appTypography())};
            x_2.b(providedValues, o0.c_2.e(1167435020, true, new p_2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invokeContent((m_2) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invokeContent(m_2 innerComposer, int innerChanged) {
                    // Inner skip rule: innerChanged masked with 3 equal to 2, plus h() true,
                    // returns without rendering.
                    if ((innerChanged & 3) == 2 && innerComposer.h()) {
                        innerComposer.H();
                        return;
                    }
                    if (g0.p_2.H()) {
                        g0.p_2.Q(1167435020, innerChanged, -1, "com.server.auditor.ssh.client.ui.theme.TermiusTheme.<anonymous> (Theme.kt:314)");
                    }
                    // Content is rendered with the selected scheme and the material typography,
                    // not the app typography provided above.
                    u_2.a(colorScheme, null, TypographyDefaults.materialTypography(), content, innerComposer, 384, 2);
                    if (g0.p_2.H()) {
                        g0.p_2.P();
                    }
                }
            }, composer, 54), composer, f2_2.i | 48);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        }
        u2_2 scope = composer.k();
        if (scope != null) {
            // darkTheme is reassigned above, so the lambda needs this effectively final copy,
            // which may hold the defaulted value rather than the caller's.
            final boolean finalDarkTheme = darkTheme;
            scope.a((obj, obj2) -> invokeTheme(finalDarkTheme, content, changed, defaults, (m_2) obj, (Integer) obj2));
        }
    }

    /**
     * Re-entry point for that callback: changed gets bit 1 set and passes through i2_2.a, while
     * darkTheme, content and defaults pass unchanged.
     */
    private static final Unit invokeTheme(boolean darkTheme, p_2 content, int changed, int defaults, m_2 composer, int force) {
        TermiusTheme(darkTheme, content, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Lets other code reach the AppColors holder that TermiusTheme fills.
     */
    public static final e2_2 getLocalColors() {
        return localAppColors;
    }
}
