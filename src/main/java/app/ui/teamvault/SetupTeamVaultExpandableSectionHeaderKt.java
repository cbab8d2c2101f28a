/*
 * Lays out one header row for an expandable section. In order, the row holds: the icon over the
 * palette_blue and palette_green colours; the text; an expand-less drawable driven by an animated
 * float that targets 0 when isExpanded is true and 180 otherwise; a spacer built with 1.0f; the
 * count as a string; and a drawable chosen from the toggle state. The row and the checkbox
 * drawable each keep their own interaction source and are handed onHeaderClicked and
 * onCheckmarkClicked, both with the same enabled flag. The main method builds a changed mask over
 * its ten parameters and may skip its body. It registers recomposeHeader to replay the call, and
 * getCheckboxIconByState maps the three states to drawables.
 */
package app.ui.teamvault;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.compose.foundation.layout.l_2;

import c2.a0_2;

import colors.AttrColorsKt;

import com.server.auditor.ssh.client.R;

import d0.h0_2;
import d0.r_2;

import e1.d_2;


import g0.f_2;
import g0.i2_2;
import g0.m_2;
import g0.p_2;
import g0.r3_2;
import g0.u2_2;
import g0.w3_2;
import g0.y_2;

import j2.h_2;

import o1.c0_2;

import p.c_2;
import p.j_2;



import s0.i_2;

import t1.k_2;

import u.b0_2;
import u.d0_2;
import u.e0_2;
import u.f0_2;

import typography.AppTypography;

import x1.i0_2;

import z0.m1_2;
import z0.w1_2;
import z0.x1_2;

public abstract class SetupTeamVaultExpandableSectionHeaderKt {
    /**
     * Each of the ten parameters owns a slot in dirty: icon 6, text 48, enabled 384, isExpanded
     * 3072, count 24576, checkmarkToggleableState 196608, animationDuration 1572864,
     * onHeaderClicked 12582912, onCheckmarkClicked 100663296, modifier 805306368. An omitted
     * argument fills its slot. An unknown slot takes the upper bit when restartComposer's check
     * returns true and the lower bit when it returns false.
     */
    public static final void SetupTeamVaultExpandableSectionHeader(final d_2 icon, final String text, boolean enabled, final boolean isExpanded, final int count, final w1.a_2 checkmarkToggleableState, final int animationDuration, final dr.a_2 onHeaderClicked, final dr.a_2 onCheckmarkClicked, i_2 modifier, m_2 composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(checkmarkToggleableState, "checkmarkToggleableState");
        Intrinsics.checkNotNullParameter(onHeaderClicked, "onHeaderClicked");
        Intrinsics.checkNotNullParameter(onCheckmarkClicked, "onCheckmarkClicked");
        m_2 restartComposer = composer.g(-665226072);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.R(icon) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.R(text) ? 32 : 16;
        }
        // The flag is kept in a local because it is tested again when the default value is
        // applied.
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.a(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.a(isExpanded) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.c(count) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartComposer.R(checkmarkToggleableState) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= restartComposer.c(animationDuration) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= restartComposer.B(onHeaderClicked) ? 8388608 : 4194304;
        }
        if ((defaults & 256) != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= restartComposer.B(onCheckmarkClicked) ? 67108864 : 33554432;
        }
        int modifierDefault = defaults & 512;
        if (modifierDefault != 0) {
            dirty |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirty |= restartComposer.R(modifier) ? 536870912 : 268435456;
        }
        i_2 currentModifier;
        // 306783378 is the sum of each slot's lower bit
        // (2+16+128+1024+8192+65536+524288+4194304+33554432+268435456), and the mask adds bit 0. A
        // single slot holding only its upper bit, such as count at 16384, makes the masked value
        // differ and forces the body to run.
        if ((dirty & 306783379) != 306783378 || !restartComposer.h()) {
            // Defaults are resolved on every run of the body: enabled becomes true and the
            // modifier becomes i_2.a_5.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (modifierDefault != 0) {
                currentModifier = i_2.a_5;
            } else {
                currentModifier = modifier;
            }
            if (p_2.H()) {
                p_2.Q(-665226072, dirty, -1, "com.server.auditor.ssh.client.views.SetupTeamVaultExpandableSectionHeader (SetupTeamVaultExpandableSectionHeader.kt:58)");
            }
            // animationDuration reaches j_2.j as the duration argument. The result is read through
            // getArrowRotation further down, so each run of the body uses the latest animated
            // value.
            r3_2 arrowRotationState = c_2.c(isExpanded ? 0.0f : 180.0f, j_2.j(animationDuration, 0, null, 6, null), 0.0f, "arrowRotationDegree", null, restartComposer, 3072, 20);
            s0.c_2.c_3 verticalAlignment = s0.c_2.a.i();
            i_2 fillWidthModifier = l_2.f(l_2.s(currentModifier, null, false, 3, null), 0.0f, 1, null);
            restartComposer.S(-1105350370);
            // The source is created with t.l_2.a() only when z() returns the companion's a()
            // value. Otherwise the stored object is reused, so d_2.b receives the same instance on
            // every run.
            Object headerInteraction = restartComposer.z();
            m_2.a_2 composerCompanion = m_2.a;
            if (headerInteraction == composerCompanion.a()) {
                headerInteraction = t.l_2.a();
                restartComposer.o(headerInteraction);
            }
            t.m_2 headerInteractionSource = (t.m_2) headerInteraction;
            restartComposer.M();
            // The checkbox gets the same enabled value later, so one flag controls both handlers.
            i_2 clickableModifier = androidx.compose.foundation.d_2.b(fillWidthModifier, headerInteractionSource, null, enabled, null, null, onHeaderClicked, 24, null);
            // The value 10 is used for the horizontal padding and for every spacer width, so
            // changing it moves all of them together.
            float spacing = 10;
            i_2 paddedModifier = androidx.compose.foundation.layout.i_2.i(clickableModifier, h_2.j(spacing), h_2.j(15));
            c0_2 measurePolicy = b0_2.b(u.b_2.a.d(), verticalAlignment, restartComposer, 48);
            int compositeKeyHash = g0.j_2.a(restartComposer, 0);
            y_2 localMap = restartComposer.m();
            i_2 materializedModifier = s0.h_2.e(restartComposer, paddedModifier);
            androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 nodeFactory = nodeCompanion.a();
            if (!(restartComposer.j() instanceof f_2)) {
                g0.j_2.b();
            }
            // This follows the same node sequence as any layout here: open, create or reuse, write
            // measure policy, locals, key hash and modifier, then close with s().
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(nodeFactory);
            } else {
                restartComposer.n();
            }
            m_2 updater = w3_2.a(restartComposer);
            w3_2.b(updater, measurePolicy, nodeCompanion.c());
            w3_2.b(updater, localMap, nodeCompanion.e());
            dr.p_2 setCompositeKeyHash = nodeCompanion.b();
            // The key hash is written only when e() is true or the stored value differs.
            if (updater.e() || !Intrinsics.areEqual(updater.z(), compositeKeyHash)) {
                updater.o(compositeKeyHash);
                updater.C(compositeKeyHash, setCompositeKeyHash);
            }
            w3_2.b(updater, materializedModifier, nodeCompanion.d());
            e0_2 rowScope = e0_2.a;
            x1_2 iconTint = x1_2.a_2.b(x1_2.b, w1_2.b.g(), 0, 2, null);
            i_2.a_2 baseModifier = i_2.a_5;
            i_2 iconSizeModifier = l_2.l(baseModifier, h_2.j(25));
            m1_2 iconBackground = m1_2.a_2.b(m1_2.b, CollectionsKt.listOf(new w1_2[]{w1_2.h(t1.b_2.a(R.color.palette_blue, restartComposer, 6)), w1_2.h(t1.b_2.a(R.color.palette_green, restartComposer, 6))}), 0L, 0L, 0, 14, null);
            // The same value goes to x.i_2.c and to the outer i_2.h call, so the two stay equal.
            float iconPadding = 5;
            // dirty & 14 forwards the icon's own slot to the call that receives icon first.
            q.b0_2.b(icon, null, androidx.compose.foundation.layout.i_2.h(androidx.compose.foundation.b_2.b(iconSizeModifier, iconBackground, x.i_2.c(h_2.j(iconPadding)), 0.0f, 4, null), h_2.j(iconPadding)), null, null, 0.0f, iconTint, restartComposer, dirty & 14 | 1572912, 56);
            f0_2.a(l_2.o(baseModifier, h_2.j(spacing)), restartComposer, 6);
            i0_2 textStyle = AppTypography.getInstance().getBody();
            a0_2 fontWeight = a0_2.b.a();
            i_2.a_2 rowModifier = baseModifier;
            // (dirty >> 3) & 14 moves the text slot (bits 4–6) down to bits 1–3.
            h0_2.b(text, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, restartComposer, (dirty >> 3) & 14 | 196608, 1572864, 65502);
            f0_2.a(l_2.o(rowModifier, h_2.j(spacing)), restartComposer, 6);
            d_2 expandIcon = k_2.b(d_2.k, R.drawable.ic_expand_less, restartComposer, 54);
            long secondaryColor = AttrColorsKt.attrColor(16842808, restartComposer, 6);
            r_2.b(expandIcon, null, w0.j_2.a(rowModifier, getArrowRotation(arrowRotationState)), secondaryColor, restartComposer, 48, 0);
            // The parts after this spacer are the count, a fixed spacer and the checkbox drawable.
            f0_2.a(d0_2.b(rowScope, rowModifier, 1.0f, false, 2, null), restartComposer, 0);
            // String.valueOf shows a negative count with its minus sign and zero as "0".
            h0_2.b(String.valueOf(count), baseModifier, AttrColorsKt.attrColor(16842808, restartComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 48, 0, 131064);
            f0_2.a(l_2.o(rowModifier, h_2.j(spacing)), restartComposer, 6);
            // (dirty >> 15) & 14 moves the checkmarkToggleableState slot (bits 16–18) down to bits
            // 1–3.
            d_2 checkboxIcon = getCheckboxIconByState(checkmarkToggleableState, restartComposer, (dirty >> 15) & 14);
            i_2 checkboxSizeModifier = l_2.l(rowModifier, h_2.j(16));
            restartComposer.S(-1925391011);
            // This source is separate from the row's and is created and reused the same way.
            Object checkmarkInteraction = restartComposer.z();
            if (checkmarkInteraction == composerCompanion.a()) {
                checkmarkInteraction = t.l_2.a();
                restartComposer.o(checkmarkInteraction);
            }
            t.m_2 checkmarkInteractionSource = (t.m_2) checkmarkInteraction;
            restartComposer.M();
            q.b0_2.b(checkboxIcon, null, androidx.compose.foundation.d_2.b(checkboxSizeModifier, checkmarkInteractionSource, null, enabled, null, null, onCheckmarkClicked, 24, null), null, null, 0.0f, null, restartComposer, 48, 120);
            restartComposer.s();
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            // When skipping, enabled and modifier keep the raw arguments. defaults travels into
            // the lambda, so the next run resolves them again.
            restartComposer.H();
            currentModifier = modifier;
        }
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            // Lambdas can capture only effectively final locals, and enabled and currentModifier
            // may be reassigned above.
            boolean finalEnabled = enabled;
            i_2 finalModifier = currentModifier;
            scope.a((nextComposer, force) -> recomposeHeader(icon, text, finalEnabled, isExpanded, count, checkmarkToggleableState, animationDuration, onHeaderClicked, onCheckmarkClicked, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Reads the current animated float from the state returned at the start of the body.
     */
    private static final float getArrowRotation(r3_2 arrowRotationState) {
        return ((Number) arrowRotationState.getValue()).floatValue();
    }

    /**
     * Calls the header again with the captured arguments, passing changed | 1 through i2_2.a.
     */
    private static final Unit recomposeHeader(d_2 icon, String text, boolean enabled, boolean isExpanded, int count, w1.a_2 checkmarkToggleableState, int animationDuration, dr.a_2 onHeaderClicked, dr.a_2 onCheckmarkClicked, i_2 modifier, int changed, int defaults, m_2 composer, int force) {
        SetupTeamVaultExpandableSectionHeader(icon, text, enabled, isExpanded, count, checkmarkToggleableState, animationDuration, onHeaderClicked, onCheckmarkClicked, modifier, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * The S and M calls bracket the lookup as one group, and p_2.Q and p_2.P run only when p_2.H()
     * is true.
     */
    private static final d_2 getCheckboxIconByState(w1.a_2 state, m_2 composer, int changed) {
        int iconRes;
        composer.S(-1998025496);
        if (p_2.H()) {
            p_2.Q(-1998025496, changed, -1, "com.server.auditor.ssh.client.views.getCheckboxIconByState (SetupTeamVaultExpandableSectionHeader.kt:148)");
        }
        // The state is checked for null by the caller, so only the three constants reach this
        // switch; any other value takes the default branch and throws qq.s_2.
        switch (state) {
            case Off:
                iconRes = R.drawable.ic_circle_checkbox_unchecked;
                break;
            case On:
                iconRes = R.drawable.ic_circle_checkbox_checked;
                break;
            case Indeterminate:
                iconRes = R.drawable.ic_circle_checkbox_indeterminate;
                break;
            default:
                throw new qq.s_2();
        }
        d_2 icon = k_2.b(d_2.k, iconRes, composer, 6);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return icon;
    }
}
