/*
 * Shows pop-up content inline on phones and inside a dialog on tablets. PopUpWhenTabletWithContent
 * works out its own change flags, reorders them into PopUpWhenTablet's parameter order, and calls
 * it with one content used for both devices. PopUpWhenTablet builds a surface whose slot, based on
 * isTablet, either calls contentMobile or opens a dialog around PopUpBodyContent. Both functions
 * give the scope from composer.k() a lambda that re-enters them through the rerun helpers with the
 * resolved arguments.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.compose.foundation.layout.l_2;

import d0.g0_2;


import g0.i2_2;
import g0.u2_2;

import o0.c_2;


public abstract class PopUpWhenTabletKt {
    public static final void PopUpWhenTablet(
        long outsideColor,
        long contentColor,
        PopUpWhenTabletProperties popUpProperties,
        dr.a_2 onDismissPopUpRequest,
        final dr.p_2 contentMobile,
        dr.p_2 contentTablet,
        g0.m_2 parentComposer,
        final int changed,
        final int defaults
    ) {
        Intrinsics.checkNotNullParameter(onDismissPopUpRequest, "onDismissPopUpRequest");
        Intrinsics.checkNotNullParameter(contentMobile, "contentMobile");

        g0.m_2 composer = parentComposer.g(637698782);

        // Per-parameter change flags, as Compose tracks them
        int dirty = changed;
        if ((changed & 6) == 0) {
            // Each parameter owns a three-bit group in dirty: outsideColor 14, contentColor 112,
            // popUpProperties 896, onDismiss 7168, contentMobile 57344 and contentTablet 458752.
            // When changed leaves a group empty, it is filled with the higher bit if the parameter
            // is not defaulted and composer.d/R/B returns true, and with the lower bit otherwise
            // (for example 4 or 2 for outsideColor).
            dirty |= (defaults & 1) == 0 && composer.d(outsideColor) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= (defaults & 2) == 0 && composer.d(contentColor) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= (defaults & 4) == 0 && composer.R(popUpProperties) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            // An omitted onDismissPopUpRequest or contentMobile gets 3072 or 24576, which is both
            // bits of its group, without calling composer.B.
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composer.B(onDismissPopUpRequest) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.B(contentMobile) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= (defaults & 32) == 0 && composer.B(contentTablet) ? 131072 : 65536;
        }

        // 74899 is bit 1 plus the lower bit of every group (2, 16, 128, 1024, 8192, 65536). The
        // body is bypassed for composer.H() only when all those lower bits are set, bit 1 is
        // clear, and composer.h() is true.
        if ((dirty & 74899) != 74898 || !composer.h()) {
            composer.D();
            // Defaults are computed only when bit 1 of changed is clear or composer.K() is true.
            // Otherwise composer.H() is called and only the default groups' bits are cleared, so
            // the values passed in are kept.
            if ((changed & 1) == 0 || composer.K()) {
                if ((defaults & 1) != 0) {
                    outsideColor = d0.t_2.a.a(composer, d0.t_2.b).C();
                    // -15 is ~14 and clears outsideColor's group; -113, -897 and -458753 clear the
                    // 112, 896 and 458752 groups in the same way.
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    // contentColor is derived from the already resolved outsideColor and its flags
                    // (dirty & 14), so the outsideColor default must be filled in first.
                    contentColor = d0.j_2.c(outsideColor, composer, dirty & 14);
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    popUpProperties = new PopUpWhenTabletProperties(0L, 0.0f, 0.0f, null, 0.0f, null, 63, null);
                    dirty &= -897;
                }
                if ((defaults & 32) != 0) {
                    // With defaults bit 32 set, the tablet shows the same content as the phone.
                    contentTablet = contentMobile;
                    dirty &= -458753;
                }
            } else {
                composer.H();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
            }
            composer.t();
            if (g0.p_2.H()) {
                g0.p_2.Q(637698782, dirty, -1, "com.server.auditor.ssh.client.ui.components.PopUpWhenTablet (PopUpWhenTablet.kt:52)");
            }
            // Phones show the content inline, tablets show it in a dialog
            final boolean isMobile = !ScreenUtilKt.isTablet(composer, 0);

            // On phones the surface takes the outsideColor argument. On tablets it takes the
            // properties' outsideColor, while the dialog card still gets the argument.
            long surfaceColor = isMobile ? outsideColor : popUpProperties.getOutsideColor();
            s0.i_2 modifier = l_2.d(s0.i_2.a_5, 0.0f, 1, null);
            // These copies are needed because the lambda below can capture only effectively final
            // locals, and the parameters are reassigned above.
            PopUpWhenTabletProperties capturedProperties = popUpProperties;
            long capturedOutsideColor = outsideColor;
            long capturedContentColor = contentColor;
            dr.p_2 tablet = contentTablet;

            // Shifts contentColor's group (112) six places left into 7168, the group of g0_2.a's
            // fourth argument, where contentColor is passed; for example 32 becomes 2048.
            int contentColorBits = (dirty << 6) & 7168;
            g0_2.a(modifier, null, surfaceColor, capturedContentColor, 0.0f, 0.0f, null,
                c_2.e(-1817596317, true, (dr.p_2) (obj, changedArg) -> {

                    g0.m_2 innerComposer = (g0.m_2) obj;
                    if ((((Number) changedArg).intValue() & 3) == 2 && innerComposer.h()) {
                        innerComposer.H();
                    } else {
                        if (g0.p_2.H()) {
                            g0.p_2.Q(-1817596317, ((Number) changedArg).intValue(), -1, "com.server.auditor.ssh.client.ui.components.PopUpWhenTablet.<anonymous> (PopUpWhenTablet.kt:61)");
                        }
                        if (isMobile) {
                            innerComposer.S(1249352957);
                            contentMobile.invoke(innerComposer, 0);
                            innerComposer.M();
                        } else {
                            innerComposer.S(1249425559);
                            androidx.compose.ui.window.a_2.a(onDismissPopUpRequest, capturedProperties.getDialogProperties(), c_2.e(-41011938, true, new PopUpBodyContent(capturedProperties, capturedOutsideColor, capturedContentColor, tablet), innerComposer, 54), innerComposer, 384, 0);
                            innerComposer.M();
                        }
                        if (g0.p_2.H()) {
                            g0.p_2.P();
                        }
                    }
                    return Unit.INSTANCE;
                }, composer, 54),
                    composer, contentColorBits | 12582918, 114);

            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        } else {
            composer.H();
        }

        // This runs whether or not the body was bypassed. The lambda captures the resolved values
        // but the original changed and defaults, so a computed default is passed again as an
        // explicit argument.
        final u2_2 scope = composer.k();
        if (scope != null) {
            final long finalOutsideColor = outsideColor;
            final long finalContentColor = contentColor;
            final PopUpWhenTabletProperties finalProperties = popUpProperties;
            final dr.p_2 finalContentTablet = contentTablet;
            scope.a((dr.p_2) (obj, changedArg) -> rerunPopUpWhenTablet(finalOutsideColor, finalContentColor, finalProperties, onDismissPopUpRequest, contentMobile, finalContentTablet, changed, defaults, (g0.m_2) obj, ((Number) changedArg).intValue()));
        }
    }

    /**
     * Parameter order differs here: onDismissPopUpRequest comes before popUpProperties, so their
     * groups are 896 and 7168. In defaults, bit 4 marks onDismiss, bit 8 popUpProperties and bit
     * 16 content.
     */
    public static final void PopUpWhenTabletWithContent(
        long outsideColor,
        long contentColor,
        dr.a_2 onDismissPopUpRequest,
        PopUpWhenTabletProperties popUpProperties,
        dr.p_2 content,
        g0.m_2 parentComposer,
        final int changed,
        int defaults
    ) {
        PopUpWhenTabletProperties popUpProperties2;
        Intrinsics.checkNotNullParameter(onDismissPopUpRequest, "onDismissPopUpRequest");
        Intrinsics.checkNotNullParameter(content, "content");
        g0.m_2 composer = parentComposer.g(-1163228739);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= (defaults & 1) == 0 && composer.d(outsideColor) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= (defaults & 2) == 0 && composer.d(contentColor) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.B(onDismissPopUpRequest) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= (defaults & 8) == 0 && composer.R(popUpProperties) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
            popUpProperties2 = popUpProperties;
        } else {
            popUpProperties2 = popUpProperties;
            if ((changed & 24576) == 0) {
                dirty |= composer.B(content) ? 16384 : 8192;
            }
        }
        // 9363 is bit 1 plus the lower bits 2, 16, 128, 1024 and 8192 of the five groups, with the
        // same bypass rule as in PopUpWhenTablet.
        if ((dirty & 9363) != 9362 || !composer.h()) {
            composer.D();
            if ((changed & 1) == 0 || composer.K()) {
                if ((defaults & 1) != 0) {
                    outsideColor = d0.t_2.a.a(composer, d0.t_2.b).C();
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                    contentColor = d0.j_2.c(outsideColor, composer, dirty & 14);
                }
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                    popUpProperties2 = new PopUpWhenTabletProperties(0L, 0.0f, 0.0f, null, 0.0f, null, 63, null);
                }
            } else {
                composer.H();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
            }
            composer.t();
            if (g0.p_2.H()) {
                g0.p_2.Q(-1163228739, dirty, -1, "com.server.auditor.ssh.client.ui.components.PopUpWhenTablet (PopUpWhenTablet.kt:33)");
            }
            // Remap the change flags to the parameter order of PopUpWhenTablet
            int shifted = dirty << 3;
            // Worked example: a popUpProperties flag of 1024 becomes 128 through >> 3, and an
            // onDismiss flag of 256 becomes 2048 through shifted & 7168. Content's 16384 stays in
            // 57344 for contentMobile and becomes 131072 in 458752 for contentTablet.
            int flags = (dirty & 14) | (dirty & 112) | ((dirty >> 3) & 896) | (shifted & 7168) | (dirty & 57344) | (shifted & 458752);
            // Defaults is 0 because every value has already been resolved above.
            PopUpWhenTabletKt.PopUpWhenTablet(outsideColor, contentColor, popUpProperties2, onDismissPopUpRequest, content, content, composer, flags, 0);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        } else {
            composer.H();
        }

        final u2_2 scope = composer.k();
        if (scope != null) {
            final long finalOutsideColor = outsideColor;
            final long finalContentColor = contentColor;
            final PopUpWhenTabletProperties finalProperties = popUpProperties2;
            scope.a((dr.p_2) (obj, changedArg) -> rerunPopUpWhenTabletWithContent(finalOutsideColor, finalContentColor, onDismissPopUpRequest, finalProperties, content, changed, defaults, (g0.m_2) obj, ((Number) changedArg).intValue()));
        }
    }

    private static final Unit rerunPopUpWhenTablet(long outsideColor, long contentColor, PopUpWhenTabletProperties popUpProperties, dr.a_2 onDismissPopUpRequest, dr.p_2 contentMobile, dr.p_2 contentTablet, int changed, int defaults, g0.m_2 composer, int scopeChanged) {
        // Passing changed | 1 through i2_2.a sets bit 1, so whether defaults are recomputed is
        // then decided by composer.K().
        PopUpWhenTablet(outsideColor, contentColor, popUpProperties, onDismissPopUpRequest, contentMobile, contentTablet, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final Unit rerunPopUpWhenTabletWithContent(long outsideColor, long contentColor, dr.a_2 onDismissPopUpRequest, PopUpWhenTabletProperties popUpProperties, dr.p_2 content, int changed, int defaults, g0.m_2 composer, int scopeChanged) {
        PopUpWhenTabletWithContent(outsideColor, contentColor, onDismissPopUpRequest, popUpProperties, content, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
