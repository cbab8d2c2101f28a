/*
 * Lays out the scrolling body of the waiting-for-access screen as one column: the
 * ic_gradient_paper_plane icon, a title at size 34, a description in the theme's secondary text
 * color, then a manager card or a placeholder, a full-width themed button and a small hint, with
 * spacers between them. ContentSurface creates it with the manager info and passes it on under key
 * -503026603. The caller invokes m with the padding, composer and flags, and m unboxes them into
 * renderPadded. The column is opened with composer.F() and closed with composer.s() after the last
 * child.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.compose.foundation.layout.l_2;

import c2.a0_2;

import enterprise.EnterpriseTeamManagerCardKt;
import cards.EnterpriseTeamManagerPlaceholderKt;

import com.server.auditor.ssh.client.R;

import app.ui.avatar.ComposeButtonKt;

import d0.h0_2;
import d0.r_2;

import dr.q_2;


import g0.f_2;
import g0.j_2;
import g0.m_2;
import g0.p_2;
import g0.w3_2;
import g0.y_2;

import j2.h_2;
import j2.w_2;

import manager.ManagerInfoUiState;

import models.ButtonStyles;

import o1.c0_2;

import colors.AppColors;


import s0.c_2;
import s0.i_2;

import t1.k_2;

import app.theme.TermiusThemeKt;

import u.b_2;
import u.d_2;
import u.f0_2;
import u.g_2;
import u.v_2;

import z0.w1_2;

final class ContentLayout implements q_2 {
    // The avatar image is asked for at this size in pixels.
    private static final int AVATAR_IMAGE_SIZE = 160;

    /**
     * May be null, and renderPadded then shows the placeholder instead of the manager card.
     */
    final ManagerInfoUiState managerInfo;

    ContentLayout(ManagerInfoUiState managerInfoUiState) {
        this.managerInfo = managerInfoUiState;
    }

    private static final Unit invoke$lambda$14$lambda$13() {
        return Unit.INSTANCE;
    }

    /**
     * contentPaddings must be non-null, which is checked first; changed carries the caller's flags
     * and may be extended below before it is tested.
     */
    public final void renderPadded(v_2 contentPaddings, m_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(contentPaddings, "contentPaddings");
        // When bits 2 and 4 are both clear, composer.R(contentPaddings) fills them in: 4 if it
        // returns true, otherwise 2.
        if ((changed & 6) == 0) {
            changed |= composer.R(contentPaddings) ? 4 : 2;
        }
        // Masking with 19 (16|2|1) gives 18 only when bits 16 and 2 are set and bit 1 is clear.
        // For example, changed 18 gives 18, and if composer.h() is true then composer.H() runs and
        // nothing is drawn; changed 20 (4|16) gives 16, so the column is built.
        if ((changed & 19) == 18 && composer.h()) {
            composer.H();
            return;
        }
        // The trace hooks run only when p_2.H() is true, and the same check guards p_2.P() at the
        // end.
        if (p_2.H()) {
            p_2.Q(-503026603, changed, -1, "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen.EnterpriseWaitingForAccessContent.<anonymous>.<anonymous> (EnterpriseWaitingForAccessScreen.kt:119)");
        }
        i_2.a_2 modifierCompanion = i_2.a_5;
        // Applies, in this order, the caller's padding, a scroll modifier whose state comes from
        // androidx.compose.foundation.m_2.a, and a further fixed padding of 46.
        i_2 scrollModifier = androidx.compose.foundation.layout.i_2.l(androidx.compose.foundation.m_2.d(androidx.compose.foundation.layout.i_2.g(modifierCompanion, contentPaddings), androidx.compose.foundation.m_2.a(0, composer, 0, 1), false, null, false, 14, null), 0.0f, h_2.j(46), 0.0f, 0.0f, 13, null);
        // The same 15 sets both the side padding of the column and the height of the first spacer.
        float horizontalPadding = 15;
        i_2 columnModifier = androidx.compose.foundation.layout.i_2.j(scrollModifier, h_2.j(horizontalPadding), 0.0f, 2, null);
        final ManagerInfoUiState managerInfoUiState = this.managerInfo;
        b_2.m_2 verticalArrangement = b_2.a.e();
        c_2.a_2 alignment = c_2.a;
        c0_2 measurePolicy = d_2.a(verticalArrangement, alignment.j(), composer, 0);
        int compositeKeyHash = j_2.a(composer, 0);
        y_2 localMap = composer.m();
        i_2 materializedModifier = s0.h_2.e(composer, columnModifier);
        androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
        dr.a_2 nodeFactory = nodeCompanion.a();
        if (!(composer.j() instanceof f_2)) {
            j_2.b();
        }
        composer.F();
        // When composer.e() is true, a new node is made from nodeFactory; otherwise composer.n()
        // is called.
        if (composer.e()) {
            composer.i(nodeFactory);
        } else {
            composer.n();
        }
        m_2 updater = w3_2.a(composer);
        w3_2.b(updater, measurePolicy, nodeCompanion.c());
        w3_2.b(updater, localMap, nodeCompanion.e());
        dr.p_2 setCompositeKeyHash = nodeCompanion.b();
        // The key hash is written only if updater.e() is true or the stored value differs from
        // compositeKeyHash.
        if (updater.e() || !Intrinsics.areEqual(updater.z(), compositeKeyHash)) {
            updater.o(compositeKeyHash);
            updater.C(compositeKeyHash, setCompositeKeyHash);
        }
        w3_2.b(updater, materializedModifier, nodeCompanion.d());
        u.f_2 columnScope = g_2.a;
        f0_2.a(l_2.g(modifierCompanion, h_2.j(horizontalPadding)), composer, 6);
        e1.d_2 icon = k_2.b(e1.d_2.k, R.drawable.ic_gradient_paper_plane, composer, 54);
        long iconTint = w1_2.b.f();
        // The icon has no content description, is sized 64 and is placed with alignment.g()
        // through the column scope.
        r_2.b(icon, null, l_2.l(columnScope.c(modifierCompanion, alignment.g()), h_2.j(64)), iconTint, composer, 3120, 0);
        // Each gap between sections is 20, except the two gaps of 10 before and after the hint.
        float spacing = 20;
        f0_2.a(l_2.g(modifierCompanion, h_2.j(spacing)), composer, 6);
        String title = t1.j_2.b(R.string.enterprise_waiting_for_access_screen_title, composer, 6);
        long titleSize = w_2.g(34);
        a0_2 titleWeight = a0_2.b.b();
        i2.i_2.a_2 textAlignCompanion = i2.i_2.b;
        int titleAlign = textAlignCompanion.a();
        h0_2.b(title, androidx.compose.foundation.layout.i_2.l(l_2.f(modifierCompanion, 0.0f, 1, null), 0.0f, h_2.j(7), 0.0f, h_2.j(12), 5, null), 0L, titleSize, null, titleWeight, null, 0L, null, i2.i_2.h(titleAlign), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130516);
        f0_2.a(l_2.g(modifierCompanion, h_2.j(spacing)), composer, 6);
        String description = t1.j_2.b(R.string.enterprise_waiting_for_access_screen_description, composer, 6);
        // The description and hint colors are read from the theme's LocalColors at composition
        // time.
        long descriptionColor = ((AppColors) composer.p(TermiusThemeKt.getLocalColors())).getTextSecondary();
        int descriptionAlign = textAlignCompanion.a();
        long descriptionSize = w_2.g(14);
        long descriptionLineHeight = w_2.g(21);
        h0_2.b(description, l_2.f(modifierCompanion, 0.0f, 1, null), descriptionColor, descriptionSize, null, null, null, 0L, null, i2.i_2.h(descriptionAlign), descriptionLineHeight, 0, false, 0, 0, null, null, composer, 3120, 6, 129520);
        f0_2.a(l_2.g(modifierCompanion, h_2.j(spacing)), composer, 6);
        // The card and the placeholder are each wrapped in their own composer.S group with a
        // different key, and each group is closed by composer.M().
        if (managerInfoUiState != null) {
            composer.S(1819731734);
            // The card receives the avatar URI, the 160 image size, the initials, the name and a
            // last-seen text computed with this composer.
            EnterpriseTeamManagerCardKt.enterpriseTeamManagerCard(managerInfoUiState.getAvatarUri(), AVATAR_IMAGE_SIZE, managerInfoUiState.getInitials(), managerInfoUiState.getName(), managerInfoUiState.lastSeenText(composer, 0), null, null, composer, 0, 64);
            composer.M();
        } else {
            composer.S(1820268778);
            EnterpriseTeamManagerPlaceholderKt.placeholder(null, composer, 0, 1);
            composer.M();
        }
        f0_2.a(l_2.g(modifierCompanion, h_2.j(spacing)), composer, 6);
        i_2 buttonModifier = l_2.f(modifierCompanion, 0.0f, 1, null);
        // composer.z() returns the stored handler. Only when it equals m_2.a.a() is a new lambda
        // built and saved with composer.o; otherwise the stored one is reused.
        composer.S(474367176);
        Object cachedOnClick = composer.z();
        if (cachedOnClick == m_2.a.a()) {
            cachedOnClick = (dr.a_2) () -> invoke$lambda$14$lambda$13();
            composer.o(cachedOnClick);
        }
        dr.a_2 onClick = (dr.a_2) cachedOnClick;
        composer.M();
        ComposeButtonKt.themedButton(onClick, buttonModifier, false, null, null, null, null, null, null, ButtonStyles.Default.get(), composer, 805306806, 504);
        float smallSpacing = 10;
        f0_2.a(l_2.g(modifierCompanion, h_2.j(smallSpacing)), composer, 6);
        String hint = t1.j_2.b(R.string.open_termius_desktop_app_to_join_a_different_department, composer, 6);
        long hintColor = ((AppColors) composer.p(TermiusThemeKt.getLocalColors())).getTextSecondary();
        long hintSize = w_2.g(12);
        long hintLineHeight = w_2.g(18);
        int hintAlign = textAlignCompanion.a();
        h0_2.b(hint, l_2.f(modifierCompanion, 0.0f, 1, null), hintColor, hintSize, null, null, null, 0L, null, i2.i_2.h(hintAlign), hintLineHeight, 0, false, 0, 0, null, null, composer, 3120, 6, 129520);
        f0_2.a(l_2.g(modifierCompanion, h_2.j(smallSpacing)), composer, 6);
        // Pairs with composer.F() above, and every child emitted between the two calls goes into
        // the column.
        composer.s();
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object m(Object obj, Object obj2, Object obj3) {
        renderPadded((v_2) obj, (m_2) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
