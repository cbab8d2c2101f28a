/*
 * Renders the team vault success screen's content from a UI state holder, as a two-argument
 * function object. Its generic invoke unboxes the arguments and forwards them to render.
 */
package com.server.auditor.ssh.client.fragments;

import kotlin.Unit;

import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultSuccessViewModel;

import g0.m_2;
import g0.p_2;
import g0.r3_2;


/**
 * Themed content of the team vault success screen: the screen's content for the current UI state.
 */
final class SetupTeamVaultSuccessContent implements dr.p_2 {
    final SetupTeamVaultSuccessScreen screen;
    final r3_2 uiState;

    SetupTeamVaultSuccessContent(SetupTeamVaultSuccessScreen screen, r3_2 uiState) {
        this.screen = screen;
        this.uiState = uiState;
    }

    public final void render(m_2 composer, int changed) {
        // When the low two bits of changed equal 2 (for example changed = 6, and 6 & 3 = 2) and
        // composer.h() is true, composer.H() is called and nothing is rendered.
        if ((changed & 3) == 2 && composer.h()) {
            composer.H();
            return;
        }
        if (p_2.H()) {
            p_2.Q(340558563, changed, -1,
                    "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.initViews.<anonymous>.<anonymous> (SetupTeamVaultSuccessScreen.kt:135)");
        }
        // uiState is read on every render, so each call draws whatever value it holds at that
        // moment. The cast requires that value to be a SetupTeamVaultSuccessViewModel.UiState.
        SetupTeamVaultSuccessScreen.access$ScreenContent(screen,
                (SetupTeamVaultSuccessViewModel.UiState) uiState.getValue(), composer, 0);
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((m_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
