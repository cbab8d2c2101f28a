/*
 * Builds the screen body inside the theme. It collects the view model's enterprise introduction
 * status flow and handles each result, and it collects the UI state. It passes a back handler that
 * calls onBackPressed to d.d_2.a, and locks the orientation when the device is not a tablet. It
 * then calls showContent with the current manager info and a dismiss callback that calls
 * onDismissPopUpRequested. Each callback is stored in its own group and is rebuilt only when
 * composer.B(this.screen) returns true or the stored value equals m_2.a.a().
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Intent;

import com.server.auditor.ssh.client.ui.enterprise.domain.DetermineEnterpriseIntroductionStatusUseCase;

import app.ui.avatar.ScreenUtilKt;

import d.d_2;

import dr.l_2;
import dr.p_2;

import flow.FlowCollectorKt;


import g0.m_2;
import g0.r3_2;

import manager.ManagerInfoUiState;

import uistate.EnterpriseWaitingForAccessUiState;

import qq.s_2;

import kotlinx.coroutines.flow.Flow;

final class ScreenContent implements p_2 {
    final EnterpriseWaitingForAccessScreen screen;

    ScreenContent(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen) {
        this.screen = enterpriseWaitingForAccessScreen;
    }

    /**
     * Passes the activity and the converted Result through to render$handleStatus.
     */
    public static Unit lambda$made$2(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen, DetermineEnterpriseIntroductionStatusUseCase.Result result) {
        return render$handleStatus(enterpriseWaitingForAccessScreen, result);
    }

    /**
     * ContinueOnDesktop starts EnterpriseContinueOnDesktopScreen and then finishes this activity.
     * Stay does nothing. Dismissed and Closed only finish. Any other result throws s_2.
     */
    private static final Unit render$handleStatus(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen, DetermineEnterpriseIntroductionStatusUseCase.Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (Intrinsics.areEqual(it, DetermineEnterpriseIntroductionStatusUseCase.Result.ContinueOnDesktop.INSTANCE)) {
            enterpriseWaitingForAccessScreen.startActivity(new Intent(enterpriseWaitingForAccessScreen, EnterpriseContinueOnDesktopScreen.class));
            enterpriseWaitingForAccessScreen.finish();
        } else if (!Intrinsics.areEqual(it, DetermineEnterpriseIntroductionStatusUseCase.Result.Stay.INSTANCE)) {
            if (!Intrinsics.areEqual(it, DetermineEnterpriseIntroductionStatusUseCase.Result.Dismissed.INSTANCE) && !Intrinsics.areEqual(it, DetermineEnterpriseIntroductionStatusUseCase.Result.Closed.INSTANCE)) {
                throw new s_2();
            }
            enterpriseWaitingForAccessScreen.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Casts the current value of the collected state to EnterpriseWaitingForAccessUiState.
     */
    private static final EnterpriseWaitingForAccessUiState render$unwrapUiState(r3_2 uiState) {
        return (EnterpriseWaitingForAccessUiState) uiState.getValue();
    }

    private static final Unit render$lambda$1(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen) {
        EnterpriseWaitingForAccessScreen.viewModelOf(enterpriseWaitingForAccessScreen).onBackPressed();
        return Unit.INSTANCE;
    }

    private static final Unit render$lambda$4(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen) {
        EnterpriseWaitingForAccessScreen.viewModelOf(enterpriseWaitingForAccessScreen).onDismissPopUpRequested();
        return Unit.INSTANCE;
    }

    public final void render(m_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.h()) {
            composer.H();
            return;
        }
        if (g0.p_2.H()) {
            g0.p_2.Q(-628408126, changed, -1, "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen.onCreate.<anonymous>.<anonymous> (EnterpriseWaitingForAccessScreen.kt:68)");
        }
        Flow enterpriseIntroductionStatusFlow = EnterpriseWaitingForAccessScreen.viewModelOf(this.screen).getEnterpriseIntroductionStatusFlow();
        composer.S(-1086470862);
        boolean screenChanged = composer.B(this.screen);
        final EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen = this.screen;
        Object cachedStatusHandler = composer.z();
        if (screenChanged || cachedStatusHandler == m_2.a.a()) {
            // Each emitted Status is turned into a Result with Result.of before the handler sees
            // it.
            cachedStatusHandler = (l_2) status -> lambda$made$2(enterpriseWaitingForAccessScreen, DetermineEnterpriseIntroductionStatusUseCase.Result.of((DetermineEnterpriseIntroductionStatusUseCase.Status) status));
            composer.o(cachedStatusHandler);
        }
        l_2 onStatus = (l_2) cachedStatusHandler;
        composer.M();
        FlowCollectorKt.CollectFlow(enterpriseIntroductionStatusFlow, null, null, onStatus, composer, 0, 6);
        // The UI state is collected from getUiState() through p3.a_2.b, and render$unwrapUiState
        // reads it below.
        r3_2 uiState = p3.a_2.b(EnterpriseWaitingForAccessScreen.viewModelOf(this.screen).getUiState(), null, null, null, composer, 0, 7);
        composer.S(-1086442167);
        boolean screenChanged2 = composer.B(this.screen);
        final EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen2 = this.screen;
        Object cachedOnBack = composer.z();
        if (screenChanged2 || cachedOnBack == m_2.a.a()) {
            cachedOnBack = (dr.a_2) () -> render$lambda$1(enterpriseWaitingForAccessScreen2);
            composer.o(cachedOnBack);
        }
        dr.a_2 onBack = (dr.a_2) cachedOnBack;
        composer.M();
        d_2.a(false, onBack, composer, 0, 1);
        composer.S(-1086439496);
        // LockScreenOrientation is called with 0 only when isTablet returns false.
        if (!ScreenUtilKt.isTablet(composer, 0)) {
            ScreenUtilKt.LockScreenOrientation(this.screen, 0, composer, 0, 1);
        }
        composer.M();
        EnterpriseWaitingForAccessScreen targetScreen = this.screen;
        // The manager info is read from the latest UI state on each pass; a null value makes
        // ContentLayout show the placeholder.
        ManagerInfoUiState managerInfo = render$unwrapUiState(uiState).getManagerInfo();
        composer.S(-1086431813);
        boolean screenChanged3 = composer.B(this.screen);
        final EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen3 = this.screen;
        Object cachedOnDismiss = composer.z();
        if (screenChanged3 || cachedOnDismiss == m_2.a.a()) {
            cachedOnDismiss = (dr.a_2) () -> render$lambda$4(enterpriseWaitingForAccessScreen3);
            composer.o(cachedOnDismiss);
        }
        dr.a_2 onDismiss = (dr.a_2) cachedOnDismiss;
        composer.M();
        // Passing changed 0 leaves both flag fields clear, so renderContent checks managerInfo and
        // onDismiss itself with composer.B.
        EnterpriseWaitingForAccessScreen.showContent(targetScreen, managerInfo, onDismiss, composer, 0);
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
