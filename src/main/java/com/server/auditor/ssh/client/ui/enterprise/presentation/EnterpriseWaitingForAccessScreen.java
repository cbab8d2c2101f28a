/*
 * Activity for the waiting-for-access flow. onCreate sets the content to TermiusTheme wrapping
 * ScreenContent. ScreenContent reads this activity's view model and calls showContent, which runs
 * renderContent. renderContent places a ContentSurface inside PopUpWhenTabletWithContent with the
 * dismiss callback. It then gives the restart scope a lambda that re-runs it with the same
 * arguments. The view model comes from viewModel$delegate, which is built from the view-model
 * class and from store, factory and extras producers that each hold this activity.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.Unit;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.l_2;
import androidx.lifecycle.a1_2;

import com.server.auditor.ssh.client.ui.enterprise.domain.EnterpriseWaitingForAccessViewModel;

import app.ui.avatar.PopUpWhenTabletKt;

import er.n0_2;

import g0.i2_2;
import g0.m_2;
import g0.p_2;
import g0.u2_2;

import manager.ManagerInfoUiState;

import o0.c_2;

import qq.n_2;

import app.theme.TermiusThemeKt;

/**
 * Activity showing the enterprise waiting-for-access screen.
 */
public final class EnterpriseWaitingForAccessScreen extends ComponentActivity {
    private final n_2 viewModel$delegate;

    public EnterpriseWaitingForAccessScreen() {
        // The extras producer receives null as its own producer, together with this activity.
        EnterpriseContinueOnDesktopScreen$ViewModelFactoryProvider factoryProducer = new EnterpriseContinueOnDesktopScreen$ViewModelFactoryProvider(this);
        viewModel$delegate = new a1_2(n0_2.b(EnterpriseWaitingForAccessViewModel.class), new EnterpriseContinueOnDesktopScreen$ViewModelStoreProvider(this),
                factoryProducer, new EnterpriseContinueOnDesktopScreen$CreationExtrasProvider(null, this));
    }

    /**
     * Forwards the restart lambda's arguments unchanged to renderContent$lambda$16.
     */
    public static Unit lambda$made$0(EnterpriseWaitingForAccessScreen screen, ManagerInfoUiState managerInfo,
            dr.a_2 onDismiss, int changed, m_2 composer, int force) {
        return renderContent$lambda$16(screen, managerInfo, onDismiss, changed, composer, force);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        l_2.b(this, null, null, 3, null);
        super.onCreate(savedInstanceState);
        // The root content, keyed -1344074042, skips on (changed & 3) == 2 when composer.h() is
        // true, and otherwise applies TermiusTheme with false around ScreenContent.
        d.e_2.b(this, null, c_2.c(-1344074042, true, new dr.p_2() {
            public final void render(m_2 composer, int changed) {
                if ((changed & 3) == 2 && composer.h()) {
                    composer.H();
                } else {
                    if (p_2.H()) {
                        p_2.Q(-1344074042, changed, -1,
                                "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen.onCreate.<anonymous> (EnterpriseWaitingForAccessScreen.kt:67)");
                    }
                    TermiusThemeKt.TermiusTheme(false,
                            c_2.e(-628408126, true, new ScreenContent(EnterpriseWaitingForAccessScreen.this), composer, 54),
                            composer, 48, 1);
                    if (p_2.H()) {
                        p_2.P();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                render((m_2) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }
        }), 1, null);
    }

    /**
     * This public static entry lets ScreenContent reach the private renderContent.
     */
    public static final void showContent(EnterpriseWaitingForAccessScreen screen, ManagerInfoUiState managerInfo,
            dr.a_2 onDismiss, m_2 composer, int changed) {
        screen.renderContent(managerInfo, onDismiss, composer, changed);
    }

    /**
     * This public static entry lets ScreenContent reach the private getViewModel.
     */
    public static final EnterpriseWaitingForAccessViewModel viewModelOf(EnterpriseWaitingForAccessScreen screen) {
        return screen.getViewModel();
    }

    private final EnterpriseWaitingForAccessViewModel getViewModel() {
        return (EnterpriseWaitingForAccessViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * changed holds two-bit fields, with 2/4 for managerInfo and 16/32 for onDismiss. Unset fields
     * are filled from composer.B. For example, changed 0 with both checks false gives dirty 18, so
     * the body is skipped when h() is true. If only managerInfo differs, dirty is 20, and 20 & 19
     * gives 16, so the body is drawn.
     */
    private final void renderContent(final ManagerInfoUiState managerInfo, final dr.a_2 onDismiss, m_2 composer, final int changed) {
        // All later calls go through restartComposer, and its k() scope is read at the end.
        m_2 restartComposer = composer.g(697660743);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.B(managerInfo) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.B(onDismiss) ? 32 : 16;
        }
        if ((dirty & 19) != 18 || !restartComposer.h()) {
            if (p_2.H()) {
                p_2.Q(697660743, dirty, -1, "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen.EnterpriseWaitingForAccessContent (EnterpriseWaitingForAccessScreen.kt:109)");
            }
            // dirty << 3 & 0x380 moves the onDismiss bits up by three places; for example, dirty
            // 20 becomes 160, is masked to 128, and gives 0x6080 after 0x6000 is added.
            PopUpWhenTabletKt.PopUpWhenTabletWithContent(0L, 0L, onDismiss, null,
                    c_2.e(449720132, true, new ContentSurface(managerInfo), restartComposer, 54),
                    restartComposer, dirty << 3 & 0x380 | 0x6000, 11);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            restartComposer.H();
        }
        // A null scope registers nothing. Otherwise the lambda calls renderContent again with the
        // same managerInfo, onDismiss and changed.
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            scope.a((innerComposer, force) -> lambda$made$0(this, managerInfo, onDismiss, changed, (m_2) innerComposer, (Integer) force));
        }
    }

    private static final Unit renderContent$lambda$16(EnterpriseWaitingForAccessScreen enterpriseWaitingForAccessScreen, ManagerInfoUiState managerInfoUiState, dr.a_2 onDismiss, int changed, m_2 composer, int force) {
        // The re-run passes i2_2.a(changed | 1), so bit 1 is always set; changed 0 becomes
        // i2_2.a(1).
        enterpriseWaitingForAccessScreen.renderContent(managerInfoUiState, onDismiss, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }
}
