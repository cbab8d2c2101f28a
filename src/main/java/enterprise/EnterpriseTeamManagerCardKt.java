/*
 * Renders a card saying who manages the user's team: a heading string, then a row with the
 * manager's avatar beside either a full-name block or a shorter e-mail block.
 * enterpriseTeamManagerCard is the entry point, and it picks teamManagerInfoFull or
 * teamManagerInfoShort by whether the full name is blank; each of those forwards to a private
 * content method. Every composable method first folds per-parameter change bits into a flags word
 * and skips its body when those bits show nothing new. Each then registers a restart lambda that
 * calls its public update*Scope method, which calls the private recompose* method, which reruns
 * the composable with the original changed value ORed with 1.
 */
package enterprise;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.net.Uri;


import app.ui.avatar.UserAvatarKt;

import b0.w_2;

import colors.AppColors;
import colors.BrushKt;
import colors.ColorPalette;

import com.server.auditor.ssh.client.R;

import d0.g0_2;
import d0.h0_2;

import dr.a_2;


import g0.i2_2;
import g0.j_2;
import g0.m_2;
import g0.p_2;
import g0.u2_2;
import g0.w3_2;
import g0.y_2;

import i2.q_2;

import j2.h_2;


import o1.c0_2;


import s0.c_2;
import s0.i_2;

import app.theme.TermiusThemeKt;

import typography.AppTypography;

import u.b0_2;
import u.d0_2;
import u.e0_2;
import u.f0_2;
import u.g_2;

import x1.i0_2;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated directly.
 */
public abstract class EnterpriseTeamManagerCardKt {
    /**
     * Target of the short block's restart lambda; forwards to recomposeTeamManagerInfoShortContent
     * with the changed value captured at the first call.
     */
    public static Unit updateTeamManagerInfoShortScope(String email, String role, int changed, m_2 composer,
            int scopeChanged) {
        return recomposeTeamManagerInfoShortContent(email, role, changed, composer, scopeChanged);
    }

    /**
     * Target of the card's restart lambda; passes along the saved arguments, including the
     * original changed and defaults words.
     */
    public static Unit updateEnterpriseTeamManagerCardScope(Uri userUri, int userImage, String userInitials,
            String userFullName, String userEmail, String userRole, i_2 modifier, int changed, int defaults,
            m_2 composer, int scopeChanged) {
        return recomposeEnterpriseTeamManagerCard(userUri, userImage, userInitials, userFullName, userEmail, userRole,
                modifier, changed, defaults, composer, scopeChanged);
    }

    /**
     * Target of the full block's restart lambda; forwards to recomposeTeamManagerInfoFullContent
     * with the captured arguments.
     */
    public static Unit updateTeamManagerInfoFullScope(String fullName, String email, String role, int changed,
            m_2 composer, int scopeChanged) {
        return recomposeTeamManagerInfoFullContent(fullName, email, role, changed, composer, scopeChanged);
    }

    /**
     * Parameters 0 to 6 each own a 3-bit slot in changed, starting at bits 1-2, 4-5, 7-8 and so on
     * up to bits 19-20 for modifier. A defaults bit marks a parameter the caller left out, which
     * only changes behavior for modifier. userInitials, userFullName and userEmail are
     * null-checked on entry; userUri and userRole are not, and a null role just hides the role
     * text in either info block.
     */
    public static final void enterpriseTeamManagerCard(Uri userUri, int userImage, String userInitials,
            String userFullName, String userEmail, String userRole, i_2 modifier, m_2 composer, int changed,
            int defaults) {
        // dirty starts as the caller's bits and gains a verdict per slot: the higher bit when the
        // composer check returns true, the lower bit when it returns false, both bits when the
        // parameter was defaulted.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(userInitials, "userInitials");
        Intrinsics.checkNotNullParameter(userFullName, "userFullName");
        Intrinsics.checkNotNullParameter(userEmail, "userEmail");
        // Every later call in this method goes through restartComposer, obtained with this
        // method's fixed key 1566321108.
        m_2 restartComposer = composer.g(1566321108);
        // Collect which parameters changed since the last composition
        if ((defaults & 1) != 0) {
            // A defaulted uri sets both bits (6), which passes the skip test below without a
            // composer check.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Checked only when the caller sent no bits for this slot; e.g. changed = 0 and a true
            // check gives dirty = 4.
            dirty = (restartComposer.B(userUri) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // userImage is an int, so it goes through c rather than R; 32 and 16 are the same 4/2
            // verdict shifted into bits 4-5.
            dirty |= restartComposer.c(userImage) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.R(userInitials) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.R(userFullName) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.R(userEmail) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.R(userRole) ? 131072 : 65536;
        }
        // Kept in a local because it is tested again after the skip check, to decide whether to
        // swap in i_2.a_5.
        int modifierDefault = defaults & 0x40;
        i_2 actualModifier;
        if (modifierDefault != 0) {
            // All three branches keep the caller's modifier for now; the default is only
            // substituted once the body is known to run.
            dirty |= 0x180000;
            actualModifier = modifier;
        } else if ((0x180000 & changed) == 0) {
            actualModifier = modifier;
            dirty |= restartComposer.R(modifier) ? 1048576 : 524288;
        } else {
            actualModifier = modifier;
        }
        // Skip when nothing changed and the composer allows skipping
        if ((0x92493 & dirty) == 599186 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (modifierDefault != 0) {
                // Substituted only on the running path, so a skipped call leaves actualModifier as
                // the caller's value.
                actualModifier = i_2.a_5;
            }
            if (p_2.H()) {
                p_2.Q(1566321108, dirty, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.components.EnterpriseTeamManagerCard (EnterpriseTeamManagerCard.kt:49)");
            }
            // The caller's modifier is wrapped by three calls, which use a value read through
            // d0.t_2 and the numbers 15 and 16 via h_2.j, and is then handed to g0_2.a with the
            // content lambda below.
            g0_2.a(androidx.compose.foundation.layout.i_2.h(androidx.compose.foundation.b_2.c(androidx.compose.foundation.layout.l_2.f(actualModifier, 0.0F, 1, null),
                    d0.t_2.a.a(restartComposer, d0.t_2.b).a(), x.i_2.c(h_2.j(15))), h_2.j(16)), null, 0L, 0L, 0.0F,
                    0.0F, null, o0.c_2.e(-1533382929, true, new dr.p_2() {
                // Content lambda run by g0_2.a, with its own test: low bits of innerChanged equal
                // to 2 and h() true skip the whole body.
                public final void content(m_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.h()) {
                        innerComposer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(-1533382929, innerChanged, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.components.EnterpriseTeamManagerCard.<anonymous> (EnterpriseTeamManagerCard.kt:59)");
                        }
                        Uri avatarUri = userUri;
                        int image = userImage;
                        String initials = userInitials;
                        String fullName = userFullName;
                        String email = userEmail;
                        String role = userRole;
                        i_2.a_2 modifierCompanion = i_2.a_5;
                        u.b_2 arrangement = u.b_2.a;
                        u.b_2.m_2 verticalArrangement = arrangement.e();
                        c_2.a_2 alignment = c_2.a;
                        // The column is set up in a fixed order: the measure policy, key hash,
                        // locals and modifier are computed, F() is called, e() chooses between i()
                        // with the constructor and n(), and the updater then writes policy,
                        // locals, key hash and modifier through the factory's setters.
                        c0_2 columnMeasurePolicy = u.d_2.a(verticalArrangement, alignment.j(), innerComposer, 0);
                        int columnKeyHash = j_2.a(innerComposer, 0);
                        y_2 columnLocals = innerComposer.m();
                        i_2 columnModifier = s0.h_2.e(innerComposer, modifierCompanion);
                        androidx.compose.ui.node.c_2.a_2 nodeFactory = androidx.compose.ui.node.c_2.g_4;
                        a_2 columnConstructor = nodeFactory.a();
                        // j_2.b() runs when j() is not a g0.f_2; the setup continues afterwards
                        // either way.
                        if (!(innerComposer.j() instanceof g0.f_2)) {
                            j_2.b();
                        }
                        innerComposer.F();
                        if (innerComposer.e()) {
                            innerComposer.i(columnConstructor);
                        } else {
                            innerComposer.n();
                        }
                        m_2 columnUpdater = w3_2.a(innerComposer);
                        w3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
                        w3_2.b(columnUpdater, columnLocals, nodeFactory.e());
                        dr.p_2 setColumnKeyHash = nodeFactory.b();
                        // The key hash is written only when e() is true or the value from z()
                        // differs from columnKeyHash, so an unchanged hash is left alone on later
                        // runs.
                        if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                            columnUpdater.o(columnKeyHash);
                            columnUpdater.C(columnKeyHash, setColumnKeyHash);
                        }
                        w3_2.b(columnUpdater, columnModifier, nodeFactory.d());
                        g_2 columnScope = g_2.a;
                        // Heading from the your_team_is_managed_by string resource, in the theme's
                        // text color from the local colors and the body2 typography.
                        h0_2.b(t1.j_2.b(R.string.your_team_is_managed_by, innerComposer, 6), null,
                                ((AppColors) innerComposer.p(TermiusThemeKt.getLocalColors())).getTextColor(), 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                AppTypography.getInstance().getBody2(), innerComposer, 0, 1572864, 65530);
                        // The same value 10 goes to the f0_2.a call under the heading and to the
                        // one after the avatar, so changing it moves both.
                        float spacing = 10;
                        f0_2.a(androidx.compose.foundation.layout.l_2.g(modifierCompanion, h_2.j(spacing)), innerComposer, 6);
                        c_2.c_3 verticalAlignment = alignment.i();
                        i_2 rowModifier = androidx.compose.foundation.layout.l_2.f(modifierCompanion, 0.0F, 1, null);
                        // The row repeats the column's setup steps with its own policy, key hash
                        // and modifier; unlike the column, its modifier is first wrapped by l_2.f.
                        c0_2 rowMeasurePolicy = b0_2.b(arrangement.d(), verticalAlignment, innerComposer, 48);
                        int rowKeyHash = j_2.a(innerComposer, 0);
                        y_2 rowLocals = innerComposer.m();
                        i_2 rowMaterializedModifier = s0.h_2.e(innerComposer, rowModifier);
                        a_2 rowConstructor = nodeFactory.a();
                        if (!(innerComposer.j() instanceof g0.f_2)) {
                            j_2.b();
                        }
                        innerComposer.F();
                        if (innerComposer.e()) {
                            innerComposer.i(rowConstructor);
                        } else {
                            innerComposer.n();
                        }
                        m_2 rowUpdater = w3_2.a(innerComposer);
                        w3_2.b(rowUpdater, rowMeasurePolicy, nodeFactory.c());
                        w3_2.b(rowUpdater, rowLocals, nodeFactory.e());
                        dr.p_2 setRowKeyHash = nodeFactory.b();
                        if (rowUpdater.e() || !Intrinsics.areEqual(rowUpdater.z(), rowKeyHash)) {
                            rowUpdater.o(rowKeyHash);
                            rowUpdater.C(rowKeyHash, setRowKeyHash);
                        }
                        w3_2.b(rowUpdater, rowMaterializedModifier, nodeFactory.d());
                        e0_2 rowScope = e0_2.a;
                        UserAvatarKt.UserAvatar(avatarUri, image, initials, null, innerComposer, 0, 8);
                        f0_2.a(androidx.compose.foundation.layout.l_2.o(modifierCompanion, h_2.j(spacing)), innerComposer, 6);
                        // Without a full name only the e-mail and role are shown
                        if (!StringsKt.isBlank(fullName)) {
                            // Each branch sits between S with its own constant (1038859348 here,
                            // 1039109704 in the other) and M. Example: fullName "  " is blank, so
                            // the short block is used.
                            innerComposer.S(1038859348);
                            // Passes changed 0, so teamManagerInfoFullContent checks each of its
                            // three parameters itself.
                            EnterpriseTeamManagerCardKt.teamManagerInfoFull(fullName, email, role, innerComposer, 0);
                            innerComposer.M();
                        } else {
                            innerComposer.S(1039109704);
                            EnterpriseTeamManagerCardKt.teamManagerInfoShort(email, role, innerComposer, 0);
                            innerComposer.M();
                        }
                        // These two s() calls pair with the two F() calls above, the row's first
                        // and then the column's.
                        innerComposer.s();
                        innerComposer.s();
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    // Adapts the generic two-argument invoke to content, unboxing the Number flags
                    // to an int.
                    content((m_2) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 12582912, 126);
            if (p_2.H()) {
                p_2.P();
            }
        }
        // k() may return null; only a non-null scope gets a restart lambda.
        u2_2 restartScope = restartComposer.k();
        if (restartScope != null) {
            i_2 scopeModifier = actualModifier;
            // The lambda captures the original changed and defaults, not dirty, plus the modifier
            // after default substitution; because defaults still carries 0x40 when modifier was
            // left out, a rerun substitutes i_2.a_5 again.
            restartScope.a((scopeComposer, scopeChanged) -> updateEnterpriseTeamManagerCardScope(userUri, userImage,
                    userInitials, userFullName, userEmail, userRole, scopeModifier, changed, defaults,
                    (m_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Reruns the card with the saved arguments, passing changed | 1 through i2_2.a, and returns
     * Unit.INSTANCE to fit the lambda's return type.
     */
    private static final Unit recomposeEnterpriseTeamManagerCard(Uri userUri, int userImage, String userInitials,
            String userFullName, String userEmail, String userRole, i_2 modifier, int changed, int defaults,
            m_2 composer, int scopeChanged) {
        enterpriseTeamManagerCard(userUri, userImage, userInitials, userFullName, userEmail, userRole, modifier,
                composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Full block: a row with the name and an optional role text, then the e-mail below it in the
     * same column. Its three parameters use slots at bits 1-2, 4-5 and 7-8.
     */
    private static final void teamManagerInfoFullContent(String fullName, String email, String role, m_2 composer,
            int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.g(211273184);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.R(fullName) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.R(email) ? 32 : 16;
        }
        // The role slot is merged in one expression; e.g. changed = 0 and a true check add 256.
        int flags = (changed & 0x180) == 0 ? dirty | (restartComposer.R(role) ? 256 : 128) : dirty;
        // 0x93 tests bit 0 and bits 1, 4 and 7, and 146 is 0x92; with all three checks false,
        // flags is 2|16|128 = 146, so the body is skipped when h() is also true.
        if ((flags & 0x93) == 146 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(211273184, flags, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.components.TeamManagerInfoFullContent (EnterpriseTeamManagerCard.kt:103)");
            }
            u.b_2 arrangement = u.b_2.a;
            u.b_2.f_2 verticalArrangement = arrangement.b();
            i_2.a_2 modifierCompanion = i_2.a_5;
            c_2.a_2 alignment = c_2.a;
            c0_2 columnMeasurePolicy = u.d_2.a(verticalArrangement, alignment.j(), restartComposer, 6);
            int columnKeyHash = j_2.a(restartComposer, 0);
            y_2 columnLocals = restartComposer.m();
            i_2 columnModifier = s0.h_2.e(restartComposer, modifierCompanion);
            androidx.compose.ui.node.c_2.a_2 nodeFactory = androidx.compose.ui.node.c_2.g_4;
            a_2 columnConstructor = nodeFactory.a();
            if (!(restartComposer.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(columnConstructor);
            } else {
                restartComposer.n();
            }
            m_2 columnUpdater = w3_2.a(restartComposer);
            w3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
            w3_2.b(columnUpdater, columnLocals, nodeFactory.e());
            dr.p_2 setColumnKeyHash = nodeFactory.b();
            if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                columnUpdater.o(columnKeyHash);
                columnUpdater.C(columnKeyHash, setColumnKeyHash);
            }
            w3_2.b(columnUpdater, columnModifier, nodeFactory.d());
            g_2 columnScope = g_2.a;
            // The row reuses the column's setup steps; unlike the card's row, its modifier is
            // plain i_2.a_5 with no wrapper.
            c_2.c_3 verticalAlignment = alignment.i();
            c0_2 rowMeasurePolicy = b0_2.b(arrangement.d(), verticalAlignment, restartComposer, 48);
            int rowKeyHash = j_2.a(restartComposer, 0);
            y_2 rowLocals = restartComposer.m();
            i_2 rowModifier = s0.h_2.e(restartComposer, modifierCompanion);
            a_2 rowConstructor = nodeFactory.a();
            if (!(restartComposer.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(rowConstructor);
            } else {
                restartComposer.n();
            }
            m_2 rowUpdater = w3_2.a(restartComposer);
            w3_2.b(rowUpdater, rowMeasurePolicy, nodeFactory.c());
            w3_2.b(rowUpdater, rowLocals, nodeFactory.e());
            dr.p_2 setRowKeyHash = nodeFactory.b();
            if (rowUpdater.e() || !Intrinsics.areEqual(rowUpdater.z(), rowKeyHash)) {
                rowUpdater.o(rowKeyHash);
                rowUpdater.C(rowKeyHash, setRowKeyHash);
            }
            w3_2.b(rowUpdater, rowModifier, nodeFactory.d());
            d0_2 rowScope = e0_2.a;
            i0_2 nameStyle = AppTypography.getInstance().getBody2();
            q_2.a_2 overflowCompanion = q_2.a;
            int nameOverflow = overflowCompanion.b();
            // The name text gets the row scope's a() modifier with 1.0F and true, and flags & 0xe
            // passes the name's own change bits, e.g. flags = 0x94 gives 4.
            h0_2.b(fullName, rowScope.a(modifierCompanion, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
                    nameOverflow, false, 1, 0, null, nameStyle, restartComposer, flags & 0xe, 1575984, 55292);
            // S(-1598145724) and M() enclose the role check whether or not the role is shown.
            restartComposer.S(-1598145724);
            // The role badge is shown only for a non-blank role
            if (role != null && !StringsKt.isBlank(role)) {
                // badgeSpacing 5 is used three times: in the f0_2.a call before the role text,
                // inside x.i_2.c, and as the first of the two values given to layout.i_2.i, whose
                // second is 2.
                float badgeSpacing = 5;
                f0_2.a(androidx.compose.foundation.layout.l_2.o(modifierCompanion, h_2.j(badgeSpacing)), restartComposer, 6);
                long roleColor = ((AppColors) restartComposer.p(TermiusThemeKt.getLocalColors())).getTextColor();
                i0_2 roleStyle = AppTypography.getInstance().getCaption();
                int roleOverflow = overflowCompanion.b();
                // flags >> 6 & 0xe moves the role's bits 7-8 down to bits 1-2, so a changed role
                // (256) becomes 4. The role's background comes from BrushKt.themedColor with the
                // primary and surface palette entries.
                h0_2.b(role,
                        androidx.compose.foundation.layout.i_2.i(androidx.compose.foundation.b_2.c(modifierCompanion,
                        BrushKt.themedColor(ColorPalette.getPrimary(), ColorPalette.getSurface(), restartComposer, 54),
                        x.i_2.c(h_2.j(badgeSpacing))), h_2.j(badgeSpacing), h_2.j(2)), roleColor, 0L, null, null,
                        null, 0L, null, null, 0L, roleOverflow, false, 1, 0, null, roleStyle, restartComposer,
                        flags >> 6 & 0xe, 1575984, 55288);
            }
            restartComposer.M();
            // Pairs with the row's F(); the f0_2.a call with 0.5 and the e-mail that follow stay
            // inside the column.
            restartComposer.s();
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifierCompanion, h_2.j((float) 0.5)), restartComposer, 6);
            // The e-mail text is built in a lambda handed to w_2.b, in the theme text color and
            // caption style, and passes 0 as its flags rather than the e-mail's slot bits.
            w_2.b(null, o0.c_2.e(1451105255, true, new dr.p_2() {
                public final void content(m_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.h()) {
                        innerComposer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(1451105255, innerChanged, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.components.TeamManagerInfoFullContent.<anonymous>.<anonymous> (EnterpriseTeamManagerCard.kt:143)");
                        }
                        long emailColor = ((AppColors) innerComposer.p(TermiusThemeKt.getLocalColors()))
                                .getTextColor();
                        i0_2 emailStyle = AppTypography.getInstance().getCaption();
                        int emailOverflow = q_2.a.b();
                        h0_2.b(email, null, emailColor, 0L, null, null, null, 0L, null, null, 0L, emailOverflow, false,
                                1, 0, null, emailStyle, innerComposer, 0, 1575984, 55290);
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    content((m_2) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 48, 1);
            // Pairs with the column's F() above.
            restartComposer.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 restartScope = restartComposer.k();
        if (restartScope != null) {
            // Captures the original changed, not flags, so a rerun re-derives every slot.
            restartScope.a((scopeComposer, scopeChanged) -> updateTeamManagerInfoFullScope(fullName, email, role,
                    changed, (m_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Same rerun pattern as the card's, for the full block: changed | 1 goes through i2_2.a.
     */
    private static final Unit recomposeTeamManagerInfoFullContent(String fullName, String email, String role,
            int changed, m_2 composer, int scopeChanged) {
        teamManagerInfoFullContent(fullName, email, role, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Short block: the e-mail in body2 style, then the role in caption style when it is not blank,
     * stacked in one column with no name row.
     */
    private static final void teamManagerInfoShortContent(String email, String role, m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.g(-357848466);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.R(email) ? 4 : 2) | changed;
        }
        // Slots sit at bits 1-2 for email and 4-5 for role, so the skip test uses mask 0x13 and
        // target 18 (2|16).
        int flags = (changed & 0x30) == 0 ? dirty | (restartComposer.R(role) ? 32 : 16) : dirty;
        if ((flags & 0x13) == 18 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-357848466, flags, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.components.TeamManagerInfoShortContent (EnterpriseTeamManagerCard.kt:158)");
            }
            u.b_2.f_2 verticalArrangement = u.b_2.a.b();
            i_2.a_2 modifierCompanion = i_2.a_5;
            c0_2 columnMeasurePolicy = u.d_2.a(verticalArrangement, c_2.a.j(), restartComposer, 6);
            int columnKeyHash = j_2.a(restartComposer, 0);
            y_2 columnLocals = restartComposer.m();
            i_2 columnModifier = s0.h_2.e(restartComposer, modifierCompanion);
            androidx.compose.ui.node.c_2.a_2 nodeFactory = androidx.compose.ui.node.c_2.g_4;
            a_2 columnConstructor = nodeFactory.a();
            if (!(restartComposer.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(columnConstructor);
            } else {
                restartComposer.n();
            }
            m_2 columnUpdater = w3_2.a(restartComposer);
            w3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
            w3_2.b(columnUpdater, columnLocals, nodeFactory.e());
            dr.p_2 setColumnKeyHash = nodeFactory.b();
            if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                columnUpdater.o(columnKeyHash);
                columnUpdater.C(columnKeyHash, setColumnKeyHash);
            }
            w3_2.b(columnUpdater, columnModifier, nodeFactory.d());
            g_2 columnScope = g_2.a;
            // The e-mail is drawn in a lambda handed to w_2.b, with color argument 0L instead of
            // the theme color used in the full block.
            w_2.b(null, o0.c_2.e(1567674805, true, new dr.p_2() {
                public final void content(m_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.h()) {
                        innerComposer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(1567674805, innerChanged, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.components.TeamManagerInfoShortContent.<anonymous>.<anonymous> (EnterpriseTeamManagerCard.kt:163)");
                        }
                        i0_2 emailStyle = AppTypography.getInstance().getBody2();
                        int emailOverflow = q_2.a.b();
                        h0_2.b(email, null, 0L, 0L, null, null, null, 0L, null, null, 0L, emailOverflow, false, 1, 0,
                                null, emailStyle, innerComposer, 0, 1575984, 55294);
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    content((m_2) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 48, 1);
            // S(-775567255) and M() enclose the role check; the f0_2.a call with 0.5 comes before
            // the role only when a role is shown.
            restartComposer.S(-775567255);
            if (role != null && !StringsKt.isBlank(role)) {
                f0_2.a(androidx.compose.foundation.layout.l_2.g(modifierCompanion, h_2.j((float) 0.5)), restartComposer, 6);
                long roleColor = ((AppColors) restartComposer.p(TermiusThemeKt.getLocalColors())).getTextColor();
                i0_2 roleStyle = AppTypography.getInstance().getCaption();
                // flags >> 3 & 0xe moves the role's bits 4-5 down to bits 1-2, so a changed role
                // (32) becomes 4.
                h0_2.b(role, null, roleColor, 0L, null, null, null, 0L, null, null, 0L, q_2.a.b(), false, 1, 0, null,
                        roleStyle, restartComposer, flags >> 3 & 0xe, 1575984, 55290);
            }
            restartComposer.M();
            // Pairs with the column's F(); nothing else is opened in this block.
            restartComposer.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 restartScope = restartComposer.k();
        if (restartScope != null) {
            restartScope.a((scopeComposer, scopeChanged) -> updateTeamManagerInfoShortScope(email, role, changed,
                    (m_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Reruns the short block with the saved email and role, passing changed | 1 through i2_2.a.
     */
    private static final Unit recomposeTeamManagerInfoShortContent(String email, String role, int changed,
            m_2 composer, int scopeChanged) {
        teamManagerInfoShortContent(email, role, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry used by the card; forwards all arguments unchanged to the private content
     * method.
     */
    public static final void teamManagerInfoFull(String fullName, String email, String role, m_2 composer,
            int changed) {
        teamManagerInfoFullContent(fullName, email, role, composer, changed);
    }

    /**
     * Public entry used by the card when the full name is blank; forwards unchanged to the private
     * content method.
     */
    public static final void teamManagerInfoShort(String email, String role, m_2 composer, int changed) {
        teamManagerInfoShortContent(email, role, composer, changed);
    }
}
