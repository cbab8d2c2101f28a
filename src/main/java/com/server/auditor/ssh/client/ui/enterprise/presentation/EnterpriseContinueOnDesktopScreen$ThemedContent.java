/*
 * Builds the themed body of the continue-on-desktop screen each time it is composed. It collects
 * the view model's enterprise introduction status flow and reacts to each status, passes a back
 * callback and a pop-up dismiss callback that forward to the view model, and locks orientation
 * through ScreenUtilKt when the device is not a tablet. Each callback is kept in the composer, so
 * the same instance is reused while the screen is unchanged. The layout itself comes from the
 * screen's enterpriseContinueOnDesktopContent.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Intent;

import com.server.auditor.ssh.client.ui.enterprise.domain.DetermineEnterpriseIntroductionStatusUseCase;

import app.ui.avatar.ScreenUtilKt;
import flow.FlowCollectorKt;

import d.d_2;

import dr.l_2;
import dr.p_2;


import g0.m_2;

import qq.s_2;

import kotlinx.coroutines.flow.Flow;

final class EnterpriseContinueOnDesktopScreen$ThemedContent implements p_2 {
    final EnterpriseContinueOnDesktopScreen screen;

    EnterpriseContinueOnDesktopScreen$ThemedContent(EnterpriseContinueOnDesktopScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        renderContent((m_2) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Pending leaves the screen as it is. WaitingForAccess starts EnterpriseWaitingForAccessScreen
     * and then finishes this activity. Completed and Dismissed only finish it, and any other
     * status throws s_2.
     */
    private static final Unit handleEnterpriseStatus(EnterpriseContinueOnDesktopScreen screen, DetermineEnterpriseIntroductionStatusUseCase.Status status) {
        Intrinsics.checkNotNullParameter(status, "it");
        if (!Intrinsics.areEqual(status, DetermineEnterpriseIntroductionStatusUseCase.Status.Pending.INSTANCE)) {
            if (Intrinsics.areEqual(status, DetermineEnterpriseIntroductionStatusUseCase.Status.WaitingForAccess.INSTANCE)) {
                screen.startActivity(new Intent(screen, EnterpriseWaitingForAccessScreen.class));
                screen.finish();
            } else {
                if (Intrinsics.areEqual(status, DetermineEnterpriseIntroductionStatusUseCase.Status.Completed.INSTANCE) || Intrinsics.areEqual(status, DetermineEnterpriseIntroductionStatusUseCase.Status.Dismissed.INSTANCE)) {
                    screen.finish();
                } else {
                    throw new s_2();
                }
            }
        }
        return Unit.INSTANCE;
    }

    private static final Unit handleBackPressed(EnterpriseContinueOnDesktopScreen screen) {
        EnterpriseContinueOnDesktopScreen.accessViewModel(screen).onBackPressed();
        return Unit.INSTANCE;
    }

    private static final Unit handleDismissPopUp(EnterpriseContinueOnDesktopScreen screen) {
        EnterpriseContinueOnDesktopScreen.accessViewModel(screen).onDismissPopUpRequested();
        return Unit.INSTANCE;
    }

    public final void renderContent(m_2 composer, int changed) {
        // When the low two bits of changed equal 2 (for example changed = 2) and composer.h()
        // returns true, the body is not run and composer.H() is called instead.
        if ((changed & 3) == 2 && composer.h()) {
            composer.H();
        } else {
            // Q here and P at the end are guarded by the same H() check, so they are always called
            // as a pair.
            if (g0.p_2.H()) {
                g0.p_2.Q(-805027716, changed, -1, "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.onCreate.<anonymous>.<anonymous> (EnterpriseContinueOnDesktopScreen.kt:60)");
            }
            Flow enterpriseIntroductionStatusFlow = EnterpriseContinueOnDesktopScreen.accessViewModel(screen)
                    .getEnterpriseIntroductionStatusFlow();
            // The callbacks below are remembered and only rebuilt when the screen changes.
            composer.S(1712587489);
            boolean statusScreenChanged = composer.B(screen);
            EnterpriseContinueOnDesktopScreen statusScreen = screen;
            Object statusHandler = composer.z();
            // A new lambda is made and stored with o() only when B(screen) reports a change or z()
            // returns the m_2.a.a() value. Otherwise the stored lambda is reused.
            if (statusScreenChanged || statusHandler == m_2.a.a()) {
                statusHandler = (l_2) status -> handleEnterpriseStatus(statusScreen,
                        (DetermineEnterpriseIntroductionStatusUseCase.Status) status);
                composer.o(statusHandler);
            }
            l_2 onStatus = (l_2) statusHandler;
            composer.M();
            // Statuses from the flow are passed to onStatus, which calls handleEnterpriseStatus
            // with the captured screen.
            FlowCollectorKt.CollectFlow(enterpriseIntroductionStatusFlow, null, null, onStatus, composer, 0, 6);
            composer.S(1712613593);
            boolean backScreenChanged = composer.B(screen);
            EnterpriseContinueOnDesktopScreen backScreen = screen;
            Object backHandler = composer.z();
            if (backScreenChanged || backHandler == m_2.a.a()) {
                backHandler = (dr.a_2) () -> handleBackPressed(backScreen);
                composer.o(backHandler);
            }
            dr.a_2 onBack = (dr.a_2) backHandler;
            composer.M();
            d_2.a(false, onBack, composer, 0, 1);
            composer.S(1712616264);
            // Orientation is locked only when isTablet returns false. The surrounding S/M group is
            // still opened and closed on tablets.
            if (!ScreenUtilKt.isTablet(composer, 0)) {
                ScreenUtilKt.LockScreenOrientation(screen, 0, composer, 0, 1);
            }
            composer.M();
            EnterpriseContinueOnDesktopScreen contentScreen = screen;
            composer.S(1712621963);
            boolean dismissScreenChanged = composer.B(screen);
            EnterpriseContinueOnDesktopScreen dismissScreen = screen;
            Object dismissHandler = composer.z();
            if (dismissScreenChanged || dismissHandler == m_2.a.a()) {
                dismissHandler = (dr.a_2) () -> handleDismissPopUp(dismissScreen);
                composer.o(dismissHandler);
            }
            dr.a_2 onDismiss = (dr.a_2) dismissHandler;
            composer.M();
            // Only the dismiss handler is passed into the layout; it forwards to the view model's
            // onDismissPopUpRequested.
            contentScreen.enterpriseContinueOnDesktopContent(onDismiss, composer, 0);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        }
    }
}
