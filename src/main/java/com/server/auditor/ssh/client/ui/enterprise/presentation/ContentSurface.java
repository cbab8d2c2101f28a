/*
 * Draws a full-size container whose container color is w1_2.b.e() and whose content color is
 * derived through j_2.c from the current t_2 value. Its body is a ContentLayout built with the
 * same manager info under key -503026603. renderContent in the activity hands this class over
 * under key 449720132, and invoke unboxes the composer and flags into render.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.Unit;

import d0.b0_2;
import d0.j_2;
import d0.t_2;

import dr.p_2;

import g0.m_2;

import manager.ManagerInfoUiState;

import o0.c_2;


import s0.i_2;

import u.n0_2;

import z0.w1_2;

final class ContentSurface implements p_2 {
    final ManagerInfoUiState managerInfo;

    ContentSurface(ManagerInfoUiState managerInfoUiState) {
        this.managerInfo = managerInfoUiState;
    }

    public final void render(m_2 composer, int changed) {
        // When changed masked with 3 equals 2 and composer.h() is true, only composer.H() runs and
        // no container is emitted.
        if ((changed & 3) == 2 && composer.h()) {
            composer.H();
            return;
        }
        if (g0.p_2.H()) {
            g0.p_2.Q(449720132, changed, -1, "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen.EnterpriseWaitingForAccessContent.<anonymous> (EnterpriseWaitingForAccessScreen.kt:113)");
        }
        long containerColor = w1_2.b.e();
        long contentColor = j_2.c(t_2.a.a(composer, t_2.b).a(), composer, 0);
        b0_2.a(n0_2.a(i_2.a_5), null, null, null, null, 0, containerColor, contentColor, null,
                c_2.e(-503026603, true, new ContentLayout(this.managerInfo), composer, 54), composer, 806879232,
                318);
        if (g0.p_2.H()) {
            g0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        render((m_2) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
