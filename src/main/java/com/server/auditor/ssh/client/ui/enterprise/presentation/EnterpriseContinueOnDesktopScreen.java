/*
 * Hosts the enterprise continue-on-desktop screen as an activity whose UI is built with Jetpack
 * Compose. onCreate hands d.e_2.b a composable lambda that wraps ThemedContent in TermiusTheme.
 * ThemedContent handles statuses and back events through the view model and then calls
 * enterpriseContinueOnDesktopContent. That method gives PopUpWhenTablet a mobile body and a tablet
 * body, and both bodies place the shared basicScreenContent in a column. Each composable method
 * registers a restart lambda that runs it again with the same arguments, and the static access
 * methods let the nested classes reach the private members.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ui.enterprise.domain.EnterpriseContinueOnDesktopViewModel;

import app.ui.avatar.PopUpWhenTabletKt;
import app.ui.avatar.PopUpWhenTabletProperties;
import colors.AppColors;
import app.theme.TermiusThemeKt;
import typography.AppTypography;

import d0.b0_2;
import d0.h0_2;
import d0.r_2;
import d0.t_2;

import dr.q_2;

import er.n0_2;

import g0.i2_2;
import g0.m_2;
import g0.p_2;
import g0.u2_2;
import g0.w3_2;
import g0.y_2;

import o1.c0_2;

import qq.n_2;

import s0.c_2;

import u.f0_2;
import u.f_2;
import u.v_2;

import x1.i0_2;

import z0.w1_2;

/**
 * The only field is the view-model holder; the composable methods receive everything else through
 * their parameters or the composer.
 */
public final class EnterpriseContinueOnDesktopScreen extends ComponentActivity {

    /**
     * Built from the view-model class and the three providers. The extras provider gets a null
     * producer, so creation extras always come from the activity defaults.
     */
    private final n_2 viewModel = new androidx.lifecycle.a1_2(n0_2.b(EnterpriseContinueOnDesktopViewModel.class),
            new EnterpriseContinueOnDesktopScreen$ViewModelStoreProvider(this),
            new EnterpriseContinueOnDesktopScreen$ViewModelFactoryProvider(this),
            new EnterpriseContinueOnDesktopScreen$CreationExtrasProvider(null, this));

    private final EnterpriseContinueOnDesktopViewModel getViewModel() {
        // The holder's getValue() result is cast to the concrete view-model type; nested classes
        // reach it through accessViewModel.
        return (EnterpriseContinueOnDesktopViewModel) viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        androidx.activity.l_2.b(this, null, null, 3, null);
        super.onCreate(bundle);
        // The lambda is registered under key -1365205632. When it is not skipped, it runs
        // TermiusTheme with a second lambda under key -805027716 that holds ThemedContent, and
        // ThemedContent passes that same key to Q.
        d.e_2.b(this, null, o0.c_2.c(-1365205632, true, new dr.p_2() {
            public final void renderThemedContent(m_2 composer, int changed) {
                if ((changed & 3) == 2 && composer.h()) {
                    composer.H();
                } else {
                    if (p_2.H()) {
                        p_2.Q(-1365205632, changed, -1,
                                "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.onCreate.<anonymous> (EnterpriseContinueOnDesktopScreen.kt:59)");
                    }
                    TermiusThemeKt.TermiusTheme(false,
                            o0.c_2.e(-805027716, true,
                            new EnterpriseContinueOnDesktopScreen$ThemedContent(EnterpriseContinueOnDesktopScreen.this),
                            composer, 54),
                            composer, 48, 1);
                    if (p_2.H()) {
                        p_2.P();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o2) {
                renderThemedContent((m_2) o, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }
        }), 1, null);
    }

    /**
     * Lays out the screen through PopUpWhenTablet, which gets onDismissPopUpRequest as its fourth
     * argument along with a mobile body and a tablet body.
     */
    public final void enterpriseContinueOnDesktopContent(dr.a_2 onDismissPopUpRequest, m_2 composer, int changed) {
        int dirty = changed;
        // onDismissPopUpRequest must be non-null, because checkNotNullParameter rejects null
        // before anything is composed.
        Intrinsics.checkNotNullParameter(onDismissPopUpRequest, "onDismissPopUpRequest");
        m_2 restartComposer = composer.g(-1901828612);
        if ((changed & 6) == 0) {
            // Bits 1-2 describe onDismissPopUpRequest. When the caller left them clear, B()
            // decides: 4 if it reports a change, 2 if not.
            dirty = (restartComposer.B(onDismissPopUpRequest) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // Bits 4-5 do the same for the screen itself, giving 32 or 16.
            dirty |= restartComposer.B(this) ? 32 : 16;
        }
        // 0x13 keeps bits 0, 1 and 4. For example, changed = 0 with neither B() call reporting a
        // change gives dirty = 2 | 16 = 18, and if h() is true, H() is called instead of the body.
        if ((dirty & 0x13) == 18 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-1901828612, dirty, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.EnterpriseContinueOnDesktopContent (EnterpriseContinueOnDesktopScreen.kt:97)");
            }
            t_2 materialTheme = t_2.a;
            int themeKey = t_2.b;
            // The second argument is derived from the theme color through d0.j_2.c, while
            // PopUpWhenTabletProperties receives the raw theme color from the same t_2.a read.
            PopUpWhenTabletKt.PopUpWhenTablet(0L, d0.j_2.c(materialTheme.a(restartComposer, themeKey).a(), restartComposer, 0),
                    new PopUpWhenTabletProperties(materialTheme.a(restartComposer, themeKey).a(), 0.0F, 0.0F, null, 0.0F, null, 46,
                    null), onDismissPopUpRequest,
                    o0.c_2.e(1222370463, true, new dr.p_2() {
                public final void renderMobileContent(m_2 composer, int changed) {
                    if ((changed & 3) == 2 && composer.h()) {
                        composer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(1222370463, changed, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.EnterpriseContinueOnDesktopContent.<anonymous> (EnterpriseContinueOnDesktopScreen.kt:106)");
                        }
                        EnterpriseContinueOnDesktopScreen.accessMobileContent(EnterpriseContinueOnDesktopScreen.this, composer, 0);
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    renderMobileContent((m_2) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), o0.c_2.e(-1854317216, true, new dr.p_2() {
                public final void renderTabletContent(m_2 composer, int changed) {
                    if ((changed & 3) == 2 && composer.h()) {
                        composer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(-1854317216, changed, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.EnterpriseContinueOnDesktopContent.<anonymous> (EnterpriseContinueOnDesktopScreen.kt:109)");
                        }
                        EnterpriseContinueOnDesktopScreen.accessTabletContent(EnterpriseContinueOnDesktopScreen.this, composer, 0);
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    renderTabletContent((m_2) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, dirty << 9 & 0x1c00 | 0x36000, 1);
            if (p_2.H()) {
                p_2.P();
            }
        }
        // k() may return a scope. When it is non-null, a lambda is registered that calls this
        // method again with the same onDismissPopUpRequest and changed | 1 passed through i2_2.a.
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartEnterpriseContinueOnDesktopContent(this, onDismissPopUpRequest, changed,
                    (m_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Builds the mobile body: b0_2.a gets container color w1_2.b.e() and a content color derived
     * from the theme. Its body lambda pads by the received content paddings and lays out a spacer
     * plus basicScreenContent in a column.
     */
    private final void mobileContent(m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.g(764159161);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.B(this) ? 4 : 2) | changed;
        }
        // With one tracked argument, the skip test is (dirty & 3) == 2. For example, changed = 0
        // and B(this) false give dirty = 2.
        if ((dirty & 3) == 2 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(764159161, dirty, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.MobileContent (EnterpriseContinueOnDesktopScreen.kt:115)");
            }
            long containerColor = w1_2.b.e();
            long contentColor = d0.j_2.c(t_2.a.a(restartComposer, t_2.b).a(), restartComposer, 0);
            b0_2.a(u.n0_2.a(s0.i_2.a_5), null, null, null, null, 0, containerColor, contentColor, null,
                    o0.c_2.e(-1722790262, true, new q_2() {
                public final void renderScaffoldContent(v_2 contentPaddings, m_2 composer, int changed) {
                    Intrinsics.checkNotNullParameter(contentPaddings, "contentPaddings");
                    if ((changed & 6) == 0) {
                        // The paddings slot uses R() rather than B() to decide, again giving 4 for
                        // a change and 2 for none.
                        changed |= composer.R(contentPaddings) ? 4 : 2;
                    }
                    // The body is skipped only when bits 1 and 4 are set, bit 0 is clear (19
                    // masked to 18) and h() is true.
                    if ((changed & 0x13) == 18 && composer.h()) {
                        composer.H();
                    } else {
                        if (p_2.H()) {
                            p_2.Q(-1722790262, changed, -1,
                                    "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.MobileContent.<anonymous> (EnterpriseContinueOnDesktopScreen.kt:122)");
                        }
                        s0.i_2.a_2 modifier = s0.i_2.a_5;
                        // Padding from the received paddings is applied first, then i_2.l adds 46
                        // as the second of its four values.
                        s0.i_2 paddedModifier = androidx.compose.foundation.layout.i_2.l(androidx.compose.foundation.layout.i_2.g(modifier, contentPaddings), 0.0F, j2.h_2.j(46),
                                0.0F, 0.0F, 13, null);
                        // The same 15 serves as the column modifier's first padding value and as
                        // the height of the spacer at the top of the column.
                        float horizontalPadding = 15;
                        s0.i_2 columnModifier = androidx.compose.foundation.layout.i_2.j(paddedModifier, j2.h_2.j(horizontalPadding), 0.0F, 2, null);
                        EnterpriseContinueOnDesktopScreen screen = EnterpriseContinueOnDesktopScreen.this;
                        // The measure policy is built from u.b_2.a.e() and c_2.a.j(), whereas the
                        // tablet body uses u.b_2.a.b().
                        c0_2 measurePolicy = u.d_2.a(u.b_2.a.e(), c_2.a.j(), composer, 0);
                        int compositeKeyHash = g0.j_2.a(composer, 0);
                        y_2 localMap = composer.m();
                        s0.i_2 materializedModifier = s0.h_2.e(composer, columnModifier);
                        androidx.compose.ui.node.c_2.a_2 nodeFactory = androidx.compose.ui.node.c_2.g_4;
                        dr.a_2 nodeConstructor = nodeFactory.a();
                        // When composer.j() is not a g0.f_2, g0.j_2.b() is called before the node
                        // is emitted.
                        if (!(composer.j() instanceof g0.f_2)) {
                            g0.j_2.b();
                        }
                        // F() here and s() after the children bracket the column, and the spacer
                        // and basicScreenContent are emitted between them.
                        composer.F();
                        // When e() is true, the node is created from nodeConstructor with i();
                        // otherwise n() is called instead.
                        if (composer.e()) {
                            composer.i(nodeConstructor);
                        } else {
                            composer.n();
                        }
                        m_2 updater = w3_2.a(composer);
                        // The measure policy, the local map, the key hash and the modifier are
                        // written in that order, each with its own setter from nodeFactory.
                        w3_2.b(updater, measurePolicy, nodeFactory.c());
                        w3_2.b(updater, localMap, nodeFactory.e());
                        dr.p_2 setCompositeKeyHash = nodeFactory.b();
                        // The key hash is written only when e() is true or the stored value
                        // differs from compositeKeyHash.
                        if (updater.e() || !Intrinsics.areEqual(updater.z(), compositeKeyHash)) {
                            updater.o(compositeKeyHash);
                            updater.C(compositeKeyHash, setCompositeKeyHash);
                        }
                        w3_2.b(updater, materializedModifier, nodeFactory.d());
                        u.g_2 columnScope = u.g_2.a;
                        f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(horizontalPadding)), composer, 6);
                        // Passing 6 makes basicScreenContent skip its R(columnScope) check, and
                        // because 6 & 3 = 2, it can be skipped when h() is true.
                        EnterpriseContinueOnDesktopScreen.accessBasicScreenContent(screen, columnScope, composer, 6);
                        composer.s();
                        if (p_2.H()) {
                            p_2.P();
                        }
                    }
                }

                @Override
                public Object m(Object o, Object o2, Object o3) {
                    renderScaffoldContent((v_2) o, (m_2) o2, ((Number) o3).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 806879232, 318);
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartMobileContent(this, changed, (m_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Builds the tablet body: a column whose modifier starts from l_2.d and adds 15 as its first
     * padding value. It holds only basicScreenContent, with no spacer or outer container.
     */
    private final void tabletContent(m_2 composer, int changed) {
        m_2 restartComposer = composer.g(-91356035);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.B(this) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-91356035, dirty, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.TabletContent (EnterpriseContinueOnDesktopScreen.kt:136)");
            }
            u.b_2.f_2 verticalArrangement = u.b_2.a.b();
            s0.i_2 columnModifier = androidx.compose.foundation.layout.i_2.j(androidx.compose.foundation.layout.l_2.d(s0.i_2.a_5, 0.0F, 1, null), j2.h_2.j(15), 0.0F, 2, null);
            c0_2 measurePolicy = u.d_2.a(verticalArrangement, c_2.a.j(), restartComposer, 6);
            int compositeKeyHash = g0.j_2.a(restartComposer, 0);
            y_2 localMap = restartComposer.m();
            s0.i_2 materializedModifier = s0.h_2.e(restartComposer, columnModifier);
            androidx.compose.ui.node.c_2.a_2 nodeFactory = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 nodeConstructor = nodeFactory.a();
            if (!(restartComposer.j() instanceof g0.f_2)) {
                g0.j_2.b();
            }
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(nodeConstructor);
            } else {
                restartComposer.n();
            }
            m_2 updater = w3_2.a(restartComposer);
            w3_2.b(updater, measurePolicy, nodeFactory.c());
            w3_2.b(updater, localMap, nodeFactory.e());
            dr.p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.e() || !Intrinsics.areEqual(updater.z(), compositeKeyHash)) {
                updater.o(compositeKeyHash);
                updater.C(compositeKeyHash, setCompositeKeyHash);
            }
            w3_2.b(updater, materializedModifier, nodeFactory.d());
            // dirty << 3 & 0x70 moves the screen's bits 1-3 to bits 4-6, and 6 fills the
            // columnScope slot. For example, dirty = 4 gives 32 | 6 = 38.
            basicScreenContent(u.g_2.a, restartComposer, dirty << 3 & 0x70 | 6);
            restartComposer.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartTabletContent(this, changed, (m_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Shared by both bodies, it emits in order a 64-sized laptop icon aligned through
     * columnScope.c with c_2.a.g(), a 20 spacer, the title, another 20 spacer and the description.
     */
    private final void basicScreenContent(f_2 columnScope, m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.g(-5489595);
        if ((changed & 6) == 0) {
            // Only columnScope is tracked, through R(); the screen itself is not checked here.
            dirty = (restartComposer.R(columnScope) ? 4 : 2) | changed;
        }
        if ((dirty & 3) == 2 && restartComposer.h()) {
            restartComposer.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-5489595, dirty, -1,
                        "com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen.BasicScreenContent (EnterpriseContinueOnDesktopScreen.kt:148)");
            }
            e1.d_2 laptopIcon = t1.k_2.b(e1.d_2.k, R.drawable.ic_gradient_laptop, restartComposer, 54);
            long iconTint = w1_2.b.f();
            s0.i_2.a_2 modifier = s0.i_2.a_5;
            r_2.b(laptopIcon, null, androidx.compose.foundation.layout.l_2.l(columnScope.c(modifier, c_2.a.g()), j2.h_2.j(64)), iconTint, restartComposer, 3120, 0);
            float spacerHeight = 20;
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(spacerHeight)), restartComposer, 6);
            String title = t1.j_2.b(R.string.enterprise_continue_on_desktop_screen_title, restartComposer, 6);
            i0_2 titleStyle = AppTypography.getInstance().getTitleStyle();
            i2.i_2.a_2 textAlign = i2.i_2.b;
            int titleAlign = textAlign.a();
            // The title fills the width, takes 7 and 12 from i_2.l as its second and fourth
            // padding values, and uses the title style.
            h0_2.b(title,
                    androidx.compose.foundation.layout.i_2.l(androidx.compose.foundation.layout.l_2.f(modifier, 0.0F, 1, null), 0.0F, j2.h_2.j(7), 0.0F, j2.h_2.j(12), 5, null), 0L, 0L,
                    null, null, null, 0L, null, i2.i_2.h(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 48,
                    1572864, 65020);
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(spacerHeight)), restartComposer, 6);
            String description = t1.j_2.b(R.string.enterprise_continue_on_desktop_screen_description, restartComposer, 6);
            // The description color is the secondary text color read from TermiusThemeKt's local
            // colors, while the title passes 0L in that position. Both texts use the same
            // textAlign.a() value wrapped by i2.i_2.h.
            long descriptionColor = ((AppColors) restartComposer.p(TermiusThemeKt.getLocalColors())).getTextSecondary();
            i0_2 descriptionStyle = AppTypography.getInstance().getBodyStyle();
            int descriptionAlign = textAlign.a();
            h0_2.b(description, androidx.compose.foundation.layout.l_2.f(modifier, 0.0F, 1, null), descriptionColor, 0L, null, null, null, 0L, null,
                    i2.i_2.h(descriptionAlign), 0L, 0, false, 0, 0, null, descriptionStyle, restartComposer, 48, 1572864, 65016);
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartBasicScreenContent(this, columnScope, changed, (m_2) nextComposer,
                    (Integer) force));
        }
    }

    // Re-run the composables when their recompose scope is invalidated.
    private static final Unit restartBasicScreenContent(EnterpriseContinueOnDesktopScreen screen, f_2 columnScope, int changed,
            m_2 composer, int force) {
        // Each restart function calls its composable again on the composer it receives, passing
        // changed | 1 through i2_2.a.
        screen.basicScreenContent(columnScope, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit restartEnterpriseContinueOnDesktopContent(EnterpriseContinueOnDesktopScreen screen,
            dr.a_2 onDismissPopUpRequest, int changed, m_2 composer, int force) {
        screen.enterpriseContinueOnDesktopContent(onDismissPopUpRequest, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit restartMobileContent(EnterpriseContinueOnDesktopScreen screen, int changed, m_2 composer, int force) {
        screen.mobileContent(composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * tabletContent has no other arguments, so only changed is carried over.
     */
    private static final Unit restartTabletContent(EnterpriseContinueOnDesktopScreen screen, int changed, m_2 composer, int force) {
        screen.tabletContent(composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    // Accessors for the composable content classes.
    public static final void accessBasicScreenContent(EnterpriseContinueOnDesktopScreen screen, f_2 columnScope, m_2 composer,
            int changed) {
        // These static bridges let the nested lambda classes reach the private layout methods;
        // mobileContent's body reaches basicScreenContent this way.
        screen.basicScreenContent(columnScope, composer, changed);
    }

    public static final void accessMobileContent(EnterpriseContinueOnDesktopScreen screen, m_2 composer, int changed) {
        screen.mobileContent(composer, changed);
    }

    public static final void accessTabletContent(EnterpriseContinueOnDesktopScreen screen, m_2 composer, int changed) {
        screen.tabletContent(composer, changed);
    }

    /**
     * ThemedContent uses this to reach the view model for the status flow, back presses and pop-up
     * dismissal.
     */
    public static final EnterpriseContinueOnDesktopViewModel accessViewModel(EnterpriseContinueOnDesktopScreen screen) {
        return screen.getViewModel();
    }
}
