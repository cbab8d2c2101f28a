/*
 * Renders a confirmation screen titled from R.string.your_team_vault_has_been_configured and
 * finishes the host activity with result 1000 when the footer button is pressed. Navigation
 * arguments, an invited-member count and shared-entity sections, feed the view-model factory.
 * initViews sets compose content on the binding's composeView, and that content reads the view
 * model's UI state. renderScreenContent places an inner column (header, a description chosen by
 * state variant, an optional per-type summary) above the footer. Each render method computes dirty
 * bits, then either calls H() or emits its layout, and registers a lambda that re-runs it with bit
 * 0 of changed set.
 */
package com.server.auditor.ssh.client.fragments;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.t0_2;
import androidx.lifecycle.b1_2;
import androidx.navigation.h_2;

import binding.SetupTeamVaultBinding;

import app.theme.TermiusThemeKt;
import app.ui.avatar.ComposeButtonKt;

import colors.AttrColorsKt;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SetupTeamVaultShareEntitiesSectionType;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultSuccessViewModel;

import d0.h0_2;

import er.n0_2;

import factories.SetupTeamVaultSuccessViewModelFactory;

import g0.i2_2;
import g0.j_2;
import g0.p_2;
import g0.r3_2;
import g0.u2_2;
import g0.w3_2;
import g0.y_2;

import generated.FooterComposables;
import generated.SetupTeamVaultSuccessScreenArgs;

import insets.WindowInsetsListener;

import java.util.Iterator;
import java.util.List;

import moxy.MvpAppCompatFragment;

import o1.c0_2;

import p7.e_2;
import p7.f_2;
import p7.i_2;

import q.b0_2;


import s0.c_2;

import typography.AppTypography;

import u.b_2;
import u.d0_2;
import u.d_2;
import u.e0_2;
import u.f0_2;
import u.g_2;

import x1.i0_2;

import z0.e1_2;
import z0.m1_2;
import z0.w1_2;

public final class SetupTeamVaultSuccessScreen extends MvpAppCompatFragment {

    /**
     * Nav args are built lazily from getArguments() through FragmentArgumentsProvider. The first
     * getNavArgs() call, made from the view-model factory, therefore throws IllegalStateException
     * when the fragment has no arguments bundle.
     */
    private final h_2 navArgsLazy = new h_2(n0_2.b(SetupTeamVaultSuccessScreenArgs.class),
            new FragmentArgumentsProvider(this));
    /**
     * Holds the view-model lookup set up in the constructor; getViewModel() reads it, and the
     * store, extras and factory it uses all derive from this fragment.
     */
    private final qq.n_2 viewModelLazy;
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding() throws IllegalStateException
     * whenever it is null.
     */
    private SetupTeamVaultBinding binding;
    /**
     * Null until onAttach assigns it; onDetach relies on it being set.
     */
    private androidx.activity.v_2 onBackPressedCallback;

    public SetupTeamVaultSuccessScreen() {
        // ownerLazy resolves to this fragment: FragmentProvider returns it and
        // ViewModelStoreOwnerProvider casts it to d1_2. That owner feeds ViewModelStoreProvider
        // for the store and also CreationExtrasProvider, whose provider is null, so extras always
        // come from the owner's defaults or the fixed fallback. The factory lambda captures
        // screen, so nav args are read only when the factory producer runs.
        SetupTeamVaultSuccessScreen screen = this;
        dr.a_2 viewModelFactoryProducer = () -> createViewModelFactory(screen);
        FragmentProvider ownerProducer = new FragmentProvider(this);
        qq.n_2 ownerLazy = qq.o_2.b(qq.r_2.NONE, new ViewModelStoreOwnerProvider(ownerProducer));
        this.viewModelLazy = t0_2.b(this, n0_2.b(SetupTeamVaultSuccessViewModel.class),
                new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy),
                viewModelFactoryProducer);
    }

    /**
     * Footer button action: finishes the host activity with result 1000, the only result code this
     * screen sets.
     */
    private static final Unit onFooterButtonClick(SetupTeamVaultSuccessScreen screen) {
        screen.finishWithResult(1000);
        return Unit.INSTANCE;
    }

    /**
     * Restart callback for renderFooter; it sets bit 0 of the original changed value and passes it
     * through i2_2.a before re-invoking.
     */
    private static final Unit footerUpdate(SetupTeamVaultSuccessScreen screen, int changed, g0.m_2 composer,
            int ignored) {
        screen.renderFooter(composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Sets the result before finish() so it goes out with the finish. requireActivity() throws
     * IllegalStateException when the fragment is not attached to an activity.
     */
    private final void finishWithResult(int result) {
        Activity requireActivity = requireActivity();
        requireActivity.setResult(result);
        requireActivity.finish();
    }

    /**
     * Draws the header column in this order: a 46dp gap; a box sized with 124 and 120 dp that
     * first draws the 72dp ic_gradient_checkmark image and then the R.raw.confetti composition; a
     * 20dp gap; the title with its highlight painted in a blue-to-green gradient; another 20dp
     * gap. Its only input is changed. H() is taken only when bit 0 is clear and h() is true, so a
     * restart with bit 0 set always redraws.
     */
    private final void renderHeader(g0.m_2 composer, int changed) {
        g0.m_2 restartGroup = composer.g(1691378233);
        if ((changed & 1) == 0 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(1691378233, changed, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.Header (SetupTeamVaultSuccessScreen.kt:216)");
            }
            // compositionResult comes from the R.raw.confetti resource, and progress is derived
            // from getComposition(compositionResult), so both read the same composition.
            i_2 compositionResult = p7.m_2.s(p7.k_2.a_2.a(p7.k_2.a_2.b(R.raw.confetti)), null, null, null, null,
                    null, restartGroup, 6, 62);
            f_2 progress = p7.a_2.c(getComposition(compositionResult), false, false, false, null, 0.0F, 0, null,
                    false, false, restartGroup, 0, 1022);
            s0.i_2.a_2 modifier = s0.i_2.a_5;
            s0.i_2 columnModifier = androidx.compose.foundation.layout.l_2.f(modifier, 0.0F, 1, null);
            b_2.m_2 verticalArrangement = b_2.a.e();
            c_2.a_2 alignment = c_2.a;
            c0_2 columnPolicy = d_2.a(verticalArrangement, alignment.j(), restartGroup, 0);
            int columnKeyHash = j_2.a(restartGroup, 0);
            y_2 columnLocals = restartGroup.m();
            s0.i_2 columnMaterialized = s0.h_2.e(restartGroup, columnModifier);
            androidx.compose.ui.node.c_2.a_2 node = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 columnFactory = node.a();
            // These node emission steps repeat for every layout in this class. j_2.b() runs when
            // j() is not a g0.f_2, and F() precedes node creation. Then e() chooses between
            // i(columnFactory) and n(), the updater writes policy, locals, key hash and
            // materialized modifier in that order, and a matching s() later ends the node.
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(columnFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 columnUpdater = w3_2.a(restartGroup);
            w3_2.b(columnUpdater, columnPolicy, node.c());
            w3_2.b(columnUpdater, columnLocals, node.e());
            dr.p_2 columnSetKeyHash = node.b();
            // The key hash is stored only when e() is true or the value from z() differs from it.
            // Repeated passes with the same hash therefore skip o() and C().
            if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                columnUpdater.o(columnKeyHash);
                columnUpdater.C(columnKeyHash, columnSetKeyHash);
            }
            w3_2.b(columnUpdater, columnMaterialized, node.d());
            u.f_2 columnScope = g_2.a;
            // 46dp spacer above the animation box.
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(46)), restartGroup, 6);
            c_2 boxAlignment = alignment.e();
            // The box is placed by alignment.g() within the column and sized by l_2.m with 124 and
            // 120 dp.
            s0.i_2 boxModifier = androidx.compose.foundation.layout.l_2.m(columnScope.c(modifier, alignment.g()),
                    j2.h_2.j(124), j2.h_2.j(120));
            c0_2 boxPolicy = androidx.compose.foundation.layout.b_2.h(boxAlignment, false);
            int boxKeyHash = j_2.a(restartGroup, 0);
            y_2 boxLocals = restartGroup.m();
            s0.i_2 boxMaterialized = s0.h_2.e(restartGroup, boxModifier);
            dr.a_2 boxFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(boxFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 boxUpdater = w3_2.a(restartGroup);
            w3_2.b(boxUpdater, boxPolicy, node.c());
            w3_2.b(boxUpdater, boxLocals, node.e());
            dr.p_2 boxSetKeyHash = node.b();
            if (boxUpdater.e() || !Intrinsics.areEqual(boxUpdater.z(), boxKeyHash)) {
                boxUpdater.o(boxKeyHash);
                boxUpdater.C(boxKeyHash, boxSetKeyHash);
            }
            w3_2.b(boxUpdater, boxMaterialized, node.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            // The checkmark is drawn first inside the box, so the composition emitted next by
            // e_2.a is layered after it.
            b0_2.b(t1.k_2.b(e1.d_2.k, R.drawable.ic_gradient_checkmark, restartGroup, 54), null,
                    androidx.compose.foundation.layout.l_2.l(modifier, j2.h_2.j(72)), null, null, 0.0F, null,
                    restartGroup, 432, 120);
            com.airbnb.lottie.i_2 composition = getComposition(compositionResult);
            // The progress lambda is kept in the slot read by z(). It is replaced only when
            // R(progress) is true or the slot equals g0.m_2.a.a(); otherwise the stored instance
            // is passed to e_2.a again.
            restartGroup.S(1820368150);
            boolean progressChanged = restartGroup.R(progress);
            Object remembered = restartGroup.z();
            if (progressChanged || remembered == g0.m_2.a.a()) {
                remembered = (dr.a_2) () -> currentProgress(progress);
                restartGroup.o(remembered);
            }
            dr.a_2 progressProvider = (dr.a_2) remembered;
            restartGroup.M();
            w1_2[] gradientColors = new w1_2[2];
            e_2.a(composition, progressProvider, null, false, false, false, null, false, null, null, null, false,
                    null, null, restartGroup, 0, 0, 16380);
            // Closes the box; the remaining children go into the header column.
            restartGroup.s();
            // A shared 20dp gap is used both above and below the title.
            float spacing = 20;
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(spacing)), restartGroup, 6);
            m1_2.a_2 brushes = m1_2.b;
            // Two-stop brush, palette_blue then palette_green, built by m1_2.a_2.b from the list;
            // renderSectionItem builds the same pair for its icons.
            gradientColors[0] = w1_2.h(t1.b_2.a(R.color.palette_blue, restartGroup, 6));
            gradientColors[1] = w1_2.h(t1.b_2.a(R.color.palette_green, restartGroup, 6));
            m1_2 gradient = m1_2.a_2.b(brushes, CollectionsKt.listOf(gradientColors), 0L, 0L, 0, 14, null);
            restartGroup.S(-1055128960);
            x1.d_2.a_2 builder = new x1.d_2.a_2(0, 1, null);
            String title = t1.j_2.b(R.string.your_team_vault_has_been_configured, restartGroup, 6);
            String highlight = t1.j_2.b(R.string.your_team_vault_has_been_configured_highlight_helper,
                    restartGroup, 6);
            // The title is appended whole, then the gradient span covers [highlightStart,
            // highlightStart + highlight.length()). Example: title "Vault is ready" with highlight
            // "ready" gives indexOf 9 and a span from 9 to 14. The highlight string must occur
            // inside the title, since the start comes straight from indexOf without a check for
            // -1.
            builder.f(title);
            // Paint the highlighted part of the title with the gradient brush
            int highlightStart = StringsKt.indexOf(title, highlight, 0, false);
            builder.b(new x1.b0_2(gradient, 0.0F, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, null, null, 131070, null), highlightStart, highlightStart + highlight.length());
            x1.d_2 annotatedTitle = builder.i();
            restartGroup.M();
            // The title uses AppTypography's title style and the alignment value i2.i_2.b.a(), and
            // is placed with alignment.g() like the box.
            i0_2 titleStyle = AppTypography.getInstance().getTitle();
            int textAlign = i2.i_2.b.a();
            h0_2.c(annotatedTitle, columnScope.c(modifier, alignment.g()), 0L, 0L, null, null, null, 0L, null,
                    i2.i_2.h(textAlign), 0L, 0, false, 0, 0, null, null, titleStyle, restartGroup, 0, 12582912,
                    130556);
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(spacing)), restartGroup, 6);
            restartGroup.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        // If k() returns null, nothing is registered. Otherwise the lambda re-runs renderHeader
        // through headerUpdate with the original changed, and the flags argument it receives is
        // not forwarded.
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, flags) -> headerUpdate(this, changed, (g0.m_2) nested, (Integer) flags));
        }
    }

    /**
     * Reads the current progress for the remembered lambda handed to e_2.a.
     */
    private static final float currentProgress(f_2 progress) {
        return getProgress(progress);
    }

    /**
     * Restart callback for renderHeader; sets bit 0 of changed and passes it through i2_2.a.
     */
    private static final Unit headerUpdate(SetupTeamVaultSuccessScreen screen, int changed, g0.m_2 composer,
            int ignored) {
        screen.renderHeader(composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Casts the loaded value to com.airbnb.lottie.i_2 for the composition drawn in the header box.
     */
    private static final com.airbnb.lottie.i_2 getComposition(i_2 compositionResult) {
        return (com.airbnb.lottie.i_2) compositionResult.getValue();
    }

    /**
     * Unboxes progress.getValue() as a Number to a float.
     */
    private static final float getProgress(f_2 progress) {
        return ((Number) progress.getValue()).floatValue();
    }

    /**
     * Draws the whole screen inside an outer column painted with termius_background_foreground. An
     * inner column, given factor 1.0 by u.f_2.b and built with scrollState, holds the header, the
     * state-specific description, the shared-entity summary and a default_screen_edge_margin gap.
     * After that column ends, the footer is added to the outer column, so it sits outside the
     * scrolled content.
     */
    private final void renderScreenContent(SetupTeamVaultSuccessViewModel.UiState uiState, g0.m_2 composer,
            int changed) {
        int dirty = changed;
        g0.m_2 restartGroup = composer.g(1310022808);
        // uiState is tracked in bits 0x6 and this screen in 0x30, each filled from R or B only
        // when the caller left those bits zero. Example: changed 0, R(uiState) true and B(this)
        // false give dirty 4 | 16 = 20; 20 & 0x13 is 16, so the layout is drawn. Only 2 | 16 = 18
        // with h() true takes H(). A restart with bit 0 set gives 19 and always draws.
        if ((changed & 6) == 0) {
            dirty = (restartGroup.R(uiState) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartGroup.B(this) ? 32 : 16;
        }
        if ((dirty & 0x13) == 18 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(1310022808, dirty, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.ScreenContent (SetupTeamVaultSuccessScreen.kt:149)");
            }
            // scrollState is created here and used only by the inner column's modifier.
            androidx.compose.foundation.o_2 scrollState = androidx.compose.foundation.m_2.a(0, restartGroup, 0, 1);
            s0.i_2.a_2 modifier = s0.i_2.a_5;
            s0.i_2 screenModifier = androidx.compose.foundation.b_2.d(
                    androidx.compose.foundation.layout.l_2.d(modifier, 0.0F, 1, null),
                    AttrColorsKt.attrColor(R.attr.termius_background_foreground, restartGroup, 6), null, 2, null);
            b_2 arrangement = b_2.a;
            b_2.m_2 verticalArrangement = arrangement.e();
            c_2.a_2 alignment = c_2.a;
            c0_2 outerPolicy = d_2.a(verticalArrangement, alignment.j(), restartGroup, 0);
            int outerKeyHash = j_2.a(restartGroup, 0);
            y_2 outerLocals = restartGroup.m();
            s0.i_2 outerMaterialized = s0.h_2.e(restartGroup, screenModifier);
            androidx.compose.ui.node.c_2.a_2 node = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 outerFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(outerFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 outerUpdater = w3_2.a(restartGroup);
            w3_2.b(outerUpdater, outerPolicy, node.c());
            w3_2.b(outerUpdater, outerLocals, node.e());
            dr.p_2 outerSetKeyHash = node.b();
            if (outerUpdater.e() || !Intrinsics.areEqual(outerUpdater.z(), outerKeyHash)) {
                outerUpdater.o(outerKeyHash);
                outerUpdater.C(outerKeyHash, outerSetKeyHash);
            }
            w3_2.b(outerUpdater, outerMaterialized, node.d());
            u.f_2 columnScope = g_2.a;
            // The inner column gets factor 1.0 via u.f_2.b inside the outer column scope, then the
            // modifier from m_2.d with scrollState.
            s0.i_2 scrollModifier = androidx.compose.foundation.m_2.d(
                    u.f_2.b(columnScope, modifier, 1.0F, false, 2, null), scrollState, false, null, false, 14,
                    null);
            c0_2 innerPolicy = d_2.a(arrangement.e(), alignment.j(), restartGroup, 0);
            int innerKeyHash = j_2.a(restartGroup, 0);
            y_2 innerLocals = restartGroup.m();
            s0.i_2 innerMaterialized = s0.h_2.e(restartGroup, scrollModifier);
            dr.a_2 innerFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(innerFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 innerUpdater = w3_2.a(restartGroup);
            w3_2.b(innerUpdater, innerPolicy, node.c());
            w3_2.b(innerUpdater, innerLocals, node.e());
            dr.p_2 innerSetKeyHash = node.b();
            if (innerUpdater.e() || !Intrinsics.areEqual(innerUpdater.z(), innerKeyHash)) {
                innerUpdater.o(innerKeyHash);
                innerUpdater.C(innerKeyHash, innerSetKeyHash);
            }
            w3_2.b(innerUpdater, innerMaterialized, node.d());
            // Moves the this-bits from 0x30 down to 0x6 for renderHeader and renderFooter.
            // Example: dirty 36 (uiState 4, this 32) shifts to 4 and masks to 4, so renderFooter
            // finds its 0x6 bits set and skips its own B(this) check. renderHeader only tests bit
            // 0, which the mask 0xe always clears.
            int screenFlags = dirty >> 3 & 0xe;
            renderHeader(restartGroup, screenFlags);
            // Idle adds nothing between the header and the bottom margin; the branch still calls S
            // with its own number and then M.
            if (Intrinsics.areEqual(uiState, SetupTeamVaultSuccessViewModel.UiState.Idle.INSTANCE)) {
                restartGroup.S(795687680);
                restartGroup.M();
            } else if (uiState instanceof SetupTeamVaultSuccessViewModel.UiState.MembersInvited) {
                restartGroup.S(795892745);
                Object[] formatArgs = new Object[1];
                SetupTeamVaultSuccessViewModel.UiState.MembersInvited invited =
                        (SetupTeamVaultSuccessViewModel.UiState.MembersInvited) uiState;
                // The plural form is chosen by invitedCount, and the same count is the format
                // argument; for example, 3 selects the form for 3 with 3 inserted. dirty << 3 &
                // 0x380 moves the this-bits from 0x30 to 0x180 and leaves the text and modifier
                // bits zero, so renderDescriptionText checks both itself.
                int invitedCount = invited.getCount();
                formatArgs[0] = invited.getCount();
                renderDescriptionText(t1.j_2.a(R.plurals.n_person_have_been_invited_to_join_your_team_vault,
                        invitedCount, formatArgs, restartGroup, 6), columnScope.c(modifier, alignment.g()),
                        restartGroup, dirty << 3 & 0x380);
                f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier, j2.h_2.j(20)), restartGroup, 6);
                restartGroup.M();
            } else {
                // A state that is not Idle, MembersInvited or EntitiesMoved ends its group and
                // throws qq.s_2.
                if (!(uiState instanceof SetupTeamVaultSuccessViewModel.UiState.EntitiesMoved)) {
                    restartGroup.S(1688233513);
                    restartGroup.M();
                    throw new qq.s_2();
                }
                restartGroup.S(796617742);
                SetupTeamVaultSuccessViewModel.UiState.EntitiesMoved moved =
                        (SetupTeamVaultSuccessViewModel.UiState.EntitiesMoved) uiState;
                // movedCount sums item counts over every section; for example, 2 hosts and 3 SSH
                // keys give 5. At 0 the description and its 20dp gap are skipped, but
                // renderSharedEntities is still called and returns early when every section is
                // empty.
                Iterator iterator = moved.getSections().iterator();
                int movedCount = 0;
                while (iterator.hasNext()) {
                    movedCount += ((SetupTeamVaultShareEntitiesSectionType) iterator.next()).getItems().size();
                }
                restartGroup.S(1688269036);
                if (movedCount > 0) {
                    String description = t1.j_2.a(R.plurals.n_items_have_been_moved_to_team_vault_successfully,
                            movedCount, new Object[]{movedCount}, restartGroup, 6);
                    s0.i_2.a_2 companion = s0.i_2.a_5;
                    renderDescriptionText(description, columnScope.c(companion, c_2.a.g()), restartGroup,
                            dirty << 3 & 0x380);
                    f0_2.a(androidx.compose.foundation.layout.l_2.g(companion, j2.h_2.j(20)), restartGroup, 6);
                }
                restartGroup.M();
                // dirty & 0x70 passes the this-bits at 0x30 and leaves 0x6 zero, so
                // renderSharedEntities checks the sections list with B itself.
                renderSharedEntities(moved.getSections(), restartGroup, dirty & 0x70);
                restartGroup.M();
            }
            // Bottom gap of default_screen_edge_margin, the last child of the inner column.
            f0_2.a(androidx.compose.foundation.layout.l_2.g(s0.i_2.a_5,
                    t1.f_2.b(R.dimen.default_screen_edge_margin, restartGroup, 6)), restartGroup, 0);
            restartGroup.s();
            renderFooter(restartGroup, screenFlags);
            restartGroup.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        // Registers the restart lambda with the original uiState and changed; screenContentUpdate
        // sets bit 0 before re-invoking.
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, flags) -> screenContentUpdate(this, uiState, changed, (g0.m_2) nested,
                    (Integer) flags));
        }
    }

    private static final Unit screenContentUpdate(SetupTeamVaultSuccessScreen screen,
            SetupTeamVaultSuccessViewModel.UiState uiState, int changed, g0.m_2 composer, int ignored) {
        screen.renderScreenContent(uiState, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one summary row: a 20dp icon with the gradient drawn over it, a 10dp gap, the title in
     * the body style, a spacer given factor 1.0 by d0_2.b, then itemsCount as text in
     * textColorSecondary. The icon uses bits 0x6, the title 0x30 and itemsCount 0x180. All three
     * unchanged gives 2 | 16 | 128 = 146, which matches the (dirty & 0x93) == 146 test for H().
     */
    private final void renderSectionItem(e1.d_2 icon, String title, int itemsCount, g0.m_2 composer, int changed) {
        int dirty = changed;
        g0.m_2 restartGroup = composer.g(868160262);
        if ((changed & 6) == 0) {
            dirty = (restartGroup.R(icon) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartGroup.R(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartGroup.c(itemsCount) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(868160262, dirty, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.SectionItem (SetupTeamVaultSuccessScreen.kt:424)");
            }
            // The brush is rebuilt on every pass through here, from the same two palette colours
            // as the header.
            m1_2 gradient = m1_2.a_2.b(m1_2.b,
                    CollectionsKt.listOf(new w1_2[]{w1_2.h(t1.b_2.a(R.color.palette_blue, restartGroup, 6)),
                    w1_2.h(t1.b_2.a(R.color.palette_green, restartGroup, 6))}), 0L, 0L, 0, 14, null);
            s0.i_2.a_2 modifier = s0.i_2.a_5;
            s0.i_2 rowModifier = androidx.compose.foundation.layout.i_2.h(modifier, j2.h_2.j(15));
            c0_2 rowPolicy = u.b0_2.b(b_2.a.d(), c_2.a.k(), restartGroup, 0);
            int rowKeyHash = j_2.a(restartGroup, 0);
            y_2 rowLocals = restartGroup.m();
            s0.i_2 rowMaterialized = s0.h_2.e(restartGroup, rowModifier);
            androidx.compose.ui.node.c_2.a_2 node = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 rowFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(rowFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 rowUpdater = w3_2.a(restartGroup);
            w3_2.b(rowUpdater, rowPolicy, node.c());
            w3_2.b(rowUpdater, rowLocals, node.e());
            dr.p_2 rowSetKeyHash = node.b();
            if (rowUpdater.e() || !Intrinsics.areEqual(rowUpdater.z(), rowKeyHash)) {
                rowUpdater.o(rowKeyHash);
                rowUpdater.C(rowKeyHash, rowSetKeyHash);
            }
            w3_2.b(rowUpdater, rowMaterialized, node.d());
            e0_2 rowScope = e0_2.a;
            // Slightly translucent layer so the gradient can be blended over the icon
            s0.i_2 iconModifier = androidx.compose.ui.graphics.b_2.c(
                    androidx.compose.foundation.layout.l_2.l(modifier, j2.h_2.j(20)), 0.0F, 0.0F, 0.99F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, false, null, 0L, 0L, 0, 131067, null);
            // The drawWithCache lambda is stored in the slot and replaced only when R(gradient) is
            // true or the slot equals g0.m_2.a.a(). It captures that gradient for
            // drawGradientOverlay.
            restartGroup.S(871058056);
            boolean gradientChanged = restartGroup.R(gradient);
            Object remembered = restartGroup.z();
            if (gradientChanged || remembered == g0.m_2.a.a()) {
                remembered = (dr.l_2) cacheScope -> drawGradientOverlay(gradient, (w0.d_2) cacheScope);
                restartGroup.o(remembered);
            }
            dr.l_2 drawWithCache = (dr.l_2) remembered;
            restartGroup.M();
            // dirty & 0xe | 0x30 forwards the icon bits and adds a fixed 0x30; the draw modifier
            // wraps iconModifier.
            b0_2.b(icon, null, androidx.compose.ui.draw.b_2.b(iconModifier, drawWithCache), null, null, 0.0F, null,
                    restartGroup, dirty & 0xe | 0x30, 120);
            f0_2.a(androidx.compose.foundation.layout.l_2.o(modifier, j2.h_2.j(10)), restartGroup, 6);
            // dirty >> 3 & 0xe moves the title bits from 0x30 down to 0x6 for h0_2.b.
            h0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppTypography.getInstance().getBody(), restartGroup, dirty >> 3 & 0xe, 1572864, 65534);
            f0_2.a(d0_2.b(rowScope, modifier, 1.0F, false, 2, null), restartGroup, 0);
            // The count is shown as a plain decimal; for example, 12 becomes "12".
            String countText = String.valueOf(itemsCount);
            i0_2 countStyle = AppTypography.getInstance().getBody();
            h0_2.b(countText, null, AttrColorsKt.attrColor(android.R.attr.textColorSecondary, restartGroup, 6), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, countStyle, restartGroup, 0,
                    1572864, 65530);
            restartGroup.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        // The restart registration passes icon, title and itemsCount back through
        // sectionItemUpdate with the original changed.
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, flags) -> sectionItemUpdate(this, icon, title, itemsCount, changed, (g0.m_2) nested,
                    (Integer) flags));
        }
    }

    /**
     * Builds the cached draw step through cacheScope.n. drawGradientContent calls t1() before p1
     * draws the gradient with e1_2.a.y() as its last option, so the gradient is drawn after
     * whatever t1() produces.
     */
    private static final w0.h_2 drawGradientOverlay(m1_2 gradient, w0.d_2 cacheScope) {
        return cacheScope.n(drawScope -> drawGradientContent(gradient, (b1.c_2) drawScope));
    }

    private static final Unit drawGradientContent(m1_2 gradient, b1.c_2 drawScope) {
        drawScope.t1();
        b1.f_2.p1(drawScope, gradient, 0L, 0L, 0.0F, null, null, e1_2.a.y(), 62, null);
        return Unit.INSTANCE;
    }

    private static final Unit sectionItemUpdate(SetupTeamVaultSuccessScreen screen, e1.d_2 icon, String title,
            int itemsCount, int changed, g0.m_2 composer, int ignored) {
        screen.renderSectionItem(icon, title, itemsCount, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws the per-type summary as one column inset by default_screen_edge_margin, with
     * background termius_background_background and shape x.i_2.c(10dp). It holds a
     * renderSectionItem row for each non-empty section, in list order. Types are matched in the
     * chain Groups, Hosts, Snippets, SnippetPackages, PortForwardings, Identities, SshKeys,
     * KnownHosts; Hosts and KnownHosts share ic_gradient_host, and any other subtype throws
     * qq.s_2. When the list is empty or every section is empty, nothing is emitted.
     */
    private final void renderSharedEntities(List<? extends SetupTeamVaultShareEntitiesSectionType> sections,
            g0.m_2 composer, int changed) {
        int dirty = changed;
        g0.m_2 restartGroup = composer.g(141051217);
        if ((changed & 6) == 0) {
            dirty = (restartGroup.B(sections) ? 4 : 2) | changed;
        }
        // sections use bits 0x6 and this uses 0x30. Example: both unchanged gives 2 | 16 = 18,
        // which with h() true takes H(), while a restart with bit 0 set gives 19 and redraws.
        int flags = (changed & 0x30) == 0 ? dirty | (restartGroup.B(this) ? 32 : 16) : dirty;
        if ((flags & 0x13) == 18 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(141051217, flags, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.SharedEntitiesSection (SetupTeamVaultSuccessScreen.kt:287)");
            }
            // hasItems stops at the first non-empty section; for example, with Groups at 0 items
            // and Hosts at 2 it turns true at Hosts.
            boolean hasItems = false;
            if (!sections.isEmpty()) {
                for (SetupTeamVaultShareEntitiesSectionType section : sections) {
                    if (!section.getItems().isEmpty()) {
                        hasItems = true;
                        break;
                    }
                }
            }
            // The early return skips the registration at the end of the method. The restart lambda
            // is therefore registered here as well, through emptySharedEntitiesUpdate with the
            // same sections and changed.
            if (!hasItems) {
                if (p_2.H()) {
                    p_2.P();
                }
                u2_2 scope = restartGroup.k();
                if (scope != null) {
                    scope.a((nested, nestedFlags) -> emptySharedEntitiesUpdate(this, sections, changed,
                            (g0.m_2) nested, (Integer) nestedFlags));
                }
                return;
            }
            s0.i_2 columnModifier = androidx.compose.foundation.b_2.c(androidx.compose.foundation.layout.i_2.j(
                    s0.i_2.a_5, t1.f_2.b(R.dimen.default_screen_edge_margin, restartGroup, 6), 0.0F, 2, null),
                    AttrColorsKt.attrColor(R.attr.termius_background_background, restartGroup, 6),
                    x.i_2.c(j2.h_2.j(10)));
            b_2.m_2 verticalArrangement = b_2.a.e();
            c_2.b_2 horizontalAlignment = c_2.a.j();
            int index = 0;
            c0_2 columnPolicy = d_2.a(verticalArrangement, horizontalAlignment, restartGroup, 0);
            int columnKeyHash = j_2.a(restartGroup, 0);
            y_2 columnLocals = restartGroup.m();
            s0.i_2 columnMaterialized = s0.h_2.e(restartGroup, columnModifier);
            androidx.compose.ui.node.c_2.a_2 node = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 columnFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(columnFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 columnUpdater = w3_2.a(restartGroup);
            w3_2.b(columnUpdater, columnPolicy, node.c());
            w3_2.b(columnUpdater, columnLocals, node.e());
            dr.p_2 columnSetKeyHash = node.b();
            if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                columnUpdater.o(columnKeyHash);
                columnUpdater.C(columnKeyHash, columnSetKeyHash);
            }
            w3_2.b(columnUpdater, columnMaterialized, node.d());
            g_2 columnScope = g_2.a;
            restartGroup.S(336113792);
            for (SetupTeamVaultShareEntitiesSectionType type : sections) {
                // nextIndex is taken before the check. throwIndexOverflow runs only once the int
                // count has wrapped negative, which needs more than Integer.MAX_VALUE sections.
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (!type.getItems().isEmpty()) {
                    restartGroup.S(336114295);
                    // index counts every section, empty ones included. A divider in
                    // termius_background_foreground therefore goes before a row whenever that
                    // row's section is not first in the list.
                    if (1 <= index && index <= CollectionsKt.getLastIndex(sections)) {
                        d0.o_2.a(null, 0.0F,
                                AttrColorsKt.attrColor(R.attr.termius_background_foreground, restartGroup, 6),
                                restartGroup, 0, 3);
                    }
                    restartGroup.M();
                    if (type instanceof SetupTeamVaultShareEntitiesSectionType.Groups) {
                        restartGroup.S(755296939);
                        // flags << 6 & 0x1c00 moves the this-bits from 0x30 to 0xc00 and leaves
                        // the icon, title and count bits zero, so renderSectionItem checks all
                        // three itself.
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_group, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_groups, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.Groups) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.Hosts) {
                        restartGroup.S(755697924);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_gradient_host, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_hosts, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.Hosts) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.Snippets) {
                        restartGroup.S(756108550);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_snippets, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_snippets, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.Snippets) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.SnippetPackages) {
                        restartGroup.S(756524663);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_snippet_package, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_snippet_packages, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.SnippetPackages) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.PortForwardings) {
                        restartGroup.S(756955129);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.menu_portforward, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_port_forwardings, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.PortForwardings) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.Identities) {
                        restartGroup.S(757378372);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_identity, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_identities, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.Identities) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else if (type instanceof SetupTeamVaultShareEntitiesSectionType.SshKeys) {
                        restartGroup.S(757787851);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_key, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_ssh_keys, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.SshKeys) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    } else {
                        // Only KnownHosts remains here; any other subtype ends the group and
                        // throws qq.s_2.
                        if (!(type instanceof SetupTeamVaultShareEntitiesSectionType.KnownHosts)) {
                            restartGroup.S(1825479927);
                            restartGroup.M();
                            throw new qq.s_2();
                        }
                        restartGroup.S(758193982);
                        renderSectionItem(t1.k_2.b(e1.d_2.k, R.drawable.ic_gradient_host, restartGroup, 54),
                                t1.j_2.b(R.string.expandable_section_known_hosts, restartGroup, 6),
                                ((SetupTeamVaultShareEntitiesSectionType.KnownHosts) type).getItems().size(),
                                restartGroup, flags << 6 & 0x1c00);
                        restartGroup.M();
                    }
                }
                index = nextIndex;
            }
            restartGroup.M();
            restartGroup.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, nestedFlags) -> sharedEntitiesUpdate(this, sections, changed, (g0.m_2) nested,
                    (Integer) nestedFlags));
        }
    }

    /**
     * Restart callback for the empty path; same call as sharedEntitiesUpdate, which serves the
     * drawn path.
     */
    private static final Unit emptySharedEntitiesUpdate(SetupTeamVaultSuccessScreen screen,
            List<? extends SetupTeamVaultShareEntitiesSectionType> sections, int changed, g0.m_2 composer,
            int ignored) {
        screen.renderSharedEntities(sections, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit sharedEntitiesUpdate(SetupTeamVaultSuccessScreen screen,
            List<? extends SetupTeamVaultShareEntitiesSectionType> sections, int changed, g0.m_2 composer,
            int ignored) {
        screen.renderSharedEntities(sections, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public static bridge to the private renderScreenContent for callers outside this class.
     */
    public static final void access$ScreenContent(SetupTeamVaultSuccessScreen screen,
            SetupTeamVaultSuccessViewModel.UiState uiState, g0.m_2 composer, int changed) {
        screen.renderScreenContent(uiState, composer, changed);
    }

    /**
     * Bridge used by the anonymous content block in initViews to read the view model.
     */
    public static final SetupTeamVaultSuccessViewModel access$getViewModel(SetupTeamVaultSuccessScreen screen) {
        return screen.getViewModel();
    }

    /**
     * Sets a WindowInsetsListener for system bars and IME insets on the binding root. It calls
     * getBinding(), so it must follow the inflate in onCreateView.
     */
    private final void applyWindowInsets() {
        WindowInsetsListener windowInsetsListener = new WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime());
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), windowInsetsListener);
    }

    /**
     * Resolves the nav args on first use; throws if getArguments() is null.
     */
    private final SetupTeamVaultSuccessScreenArgs getNavArgs() {
        return (SetupTeamVaultSuccessScreenArgs) navArgsLazy.getValue();
    }

    private final SetupTeamVaultBinding getBinding() {
        SetupTeamVaultBinding setupTeamVaultBinding = this.binding;
        if (setupTeamVaultBinding == null) {
            throw new IllegalStateException();
        }
        return setupTeamVaultBinding;
    }

    private final SetupTeamVaultSuccessViewModel getViewModel() {
        return (SetupTeamVaultSuccessViewModel) viewModelLazy.getValue();
    }

    /**
     * Back-press handler passed in onAttach; it returns Unit and does nothing else.
     */
    private static final Unit onBackPressedHandler(androidx.activity.v_2 addCallback) {
        return Unit.INSTANCE;
    }

    /**
     * Runs inside the factory producer lambda from the constructor. It reads the invited-member
     * count and the sharedEntities array from the nav args, turns the array into a List with
     * rq.l_2.R0, and passes both to SetupTeamVaultSuccessViewModelFactory.
     */
    private static final b1_2.c_2 createViewModelFactory(SetupTeamVaultSuccessScreen screen) {
        int invitedMembersCount = screen.getNavArgs().getInvitedMembersCount();
        SetupTeamVaultShareEntitiesSectionType[] sharedEntities = screen.getNavArgs().getSharedEntities();
        List sharedEntitiesList = rq.l_2.R0(sharedEntities);
        return new SetupTeamVaultSuccessViewModelFactory(invitedMembersCount, sharedEntitiesList);
    }

    /**
     * Sets the composeView content to a block that reads getUiState() through p3.a_2.b into
     * uiState. It then draws SetupTeamVaultSuccessContent, built with this screen and that state,
     * inside the theme wrapper from TermiusThemeKt. It needs the binding, so onViewCreated calls
     * it.
     */
    private final void initViews() {
        getBinding().composeView.setContent((kotlin.jvm.functions.Function2) o0.c_2.c(-1462235118, true, new dr.p_2() {
            public static final SetupTeamVaultSuccessViewModel.UiState access$readUiState(r3_2 state) {
                return readUiState(state);
            }

            private static final SetupTeamVaultSuccessViewModel.UiState readUiState(r3_2 state) {
                return (SetupTeamVaultSuccessViewModel.UiState) state.getValue();
            }

            public final void content(g0.m_2 composer, int changed) {
                // (changed & 3) == 2 with h() true takes H(); any other value reads state and
                // draws, so a changed of 3 always draws.
                if ((changed & 3) == 2 && composer.h()) {
                    composer.H();
                } else {
                    if (p_2.H()) {
                        p_2.Q(-1462235118, changed, -1,
                                "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.initViews.<anonymous> (SetupTeamVaultSuccessScreen.kt:134)");
                    }
                    r3_2 uiState = p3.a_2.b(
                            SetupTeamVaultSuccessScreen.access$getViewModel(SetupTeamVaultSuccessScreen.this)
                            .getUiState(), null, null, null, composer, 0, 7);
                    TermiusThemeKt.TermiusTheme(false,
                            o0.c_2.e(340558563, true,
                            new SetupTeamVaultSuccessContent(SetupTeamVaultSuccessScreen.this, uiState), composer,
                            54), composer, 48, 1);
                    if (p_2.H()) {
                        p_2.P();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                content((g0.m_2) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Draws text with textColorSecondary, the body style and alignment i2.i_2.b.a(), on the
     * modifier chosen by the caller. text uses bits 0x6 and modifier 0x30. Example: both unchanged
     * gives 2 | 16 = 18, which with h() true takes H().
     */
    private final void renderDescriptionText(String text, s0.i_2 modifier, g0.m_2 composer, int changed) {
        int dirty = changed;
        g0.m_2 restartGroup = composer.g(-634469823);
        if ((changed & 6) == 0) {
            dirty = (restartGroup.R(text) ? 4 : 2) | changed;
        }
        int flags = (changed & 0x30) == 0 ? dirty | (restartGroup.R(modifier) ? 32 : 16) : dirty;
        if ((flags & 0x13) == 18 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-634469823, flags, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.DescriptionText (SetupTeamVaultSuccessScreen.kt:276)");
            }
            long textColor = AttrColorsKt.attrColor(android.R.attr.textColorSecondary, restartGroup, 6);
            i0_2 textStyle = AppTypography.getInstance().getBody();
            // flags & 0xe | flags & 0x70 forwards the text and modifier bits unchanged to h0_2.b.
            h0_2.b(text, modifier, textColor, 0L, null, null, null, 0L, null, i2.i_2.h(i2.i_2.b.a()), 0L, 0, false,
                    0, 0, null, textStyle, restartGroup, flags & 0xe | flags & 0x70, 1572864, 65016);
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, nestedFlags) -> descriptionTextUpdate(this, text, modifier, changed, (g0.m_2) nested,
                    (Integer) nestedFlags));
        }
    }

    private static final Unit descriptionTextUpdate(SetupTeamVaultSuccessScreen screen, String text,
            s0.i_2 modifier, int changed, g0.m_2 composer, int ignored) {
        screen.renderDescriptionText(text, modifier, composer, i2_2.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws the footer column: a colorDividerAlt divider, a default_screen_edge_margin gap, the
     * accentButton inset by the same margin with FooterComposables button content, and another
     * gap. Only this is tracked, in bits 0x6. Unchanged gives 2, and (2 & 3) == 2 with h() true
     * takes H(); a restart with bit 0 set gives 3 and redraws.
     */
    private final void renderFooter(g0.m_2 composer, int changed) {
        int dirty = changed;
        g0.m_2 restartGroup = composer.g(-772914361);
        if ((changed & 6) == 0) {
            dirty = (restartGroup.B(this) ? 4 : 2) | changed;
        }
        if ((dirty & 3) == 2 && restartGroup.h()) {
            restartGroup.H();
        } else {
            if (p_2.H()) {
                p_2.Q(-772914361, dirty, -1,
                        "com.server.auditor.ssh.client.fragments.SetupTeamVaultSuccessScreen.Footer (SetupTeamVaultSuccessScreen.kt:378)");
            }
            s0.i_2.a_2 modifier = s0.i_2.a_5;
            s0.i_2 footerModifier = androidx.compose.foundation.b_2.d(
                    androidx.compose.foundation.layout.l_2.f(modifier, 0.0F, 1, null),
                    AttrColorsKt.attrColor(R.attr.termius_background_foreground, restartGroup, 6), null, 2, null);
            c0_2 columnPolicy = d_2.a(b_2.a.e(), c_2.a.j(), restartGroup, 0);
            int columnKeyHash = j_2.a(restartGroup, 0);
            y_2 columnLocals = restartGroup.m();
            s0.i_2 columnMaterialized = s0.h_2.e(restartGroup, footerModifier);
            androidx.compose.ui.node.c_2.a_2 node = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 columnFactory = node.a();
            if (!(restartGroup.j() instanceof g0.f_2)) {
                j_2.b();
            }
            restartGroup.F();
            if (restartGroup.e()) {
                restartGroup.i(columnFactory);
            } else {
                restartGroup.n();
            }
            g0.m_2 columnUpdater = w3_2.a(restartGroup);
            w3_2.b(columnUpdater, columnPolicy, node.c());
            w3_2.b(columnUpdater, columnLocals, node.e());
            dr.p_2 columnSetKeyHash = node.b();
            if (columnUpdater.e() || !Intrinsics.areEqual(columnUpdater.z(), columnKeyHash)) {
                columnUpdater.o(columnKeyHash);
                columnUpdater.C(columnKeyHash, columnSetKeyHash);
            }
            w3_2.b(columnUpdater, columnMaterialized, node.d());
            g_2 columnScope = g_2.a;
            d0.o_2.a(null, 0.0F, t1.b_2.a(R.color.colorDividerAlt, restartGroup, 6), restartGroup, 0, 3);
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier,
                    t1.f_2.b(R.dimen.default_screen_edge_margin, restartGroup, 6)), restartGroup, 0);
            // The click lambda is stored in the slot and replaced only when B(this) is true or the
            // slot equals g0.m_2.a.a(). It calls onFooterButtonClick for this screen.
            restartGroup.S(-988061375);
            boolean screenChanged = restartGroup.B(this);
            Object remembered = restartGroup.z();
            if (screenChanged || remembered == g0.m_2.a.a()) {
                SetupTeamVaultSuccessScreen screen = this;
                remembered = (dr.a_2) () -> onFooterButtonClick(screen);
                restartGroup.o(remembered);
            }
            dr.a_2 onClick = (dr.a_2) remembered;
            restartGroup.M();
            ComposeButtonKt.accentButton(onClick,
                    androidx.compose.foundation.layout.l_2.f(androidx.compose.foundation.layout.i_2.j(modifier,
                    t1.f_2.b(R.dimen.default_screen_edge_margin, restartGroup, 6), 0.0F, 2, null), 0.0F, 1, null),
                    false, FooterComposables.INSTANCE.getButtonContent(), restartGroup, 3072, 4);
            f0_2.a(androidx.compose.foundation.layout.l_2.g(modifier,
                    t1.f_2.b(R.dimen.default_screen_edge_margin, restartGroup, 6)), restartGroup, 0);
            restartGroup.s();
            if (p_2.H()) {
                p_2.P();
            }
        }
        u2_2 scope = restartGroup.k();
        if (scope != null) {
            scope.a((nested, flags) -> footerUpdate(this, changed, (g0.m_2) nested, (Integer) flags));
        }
    }

    /**
     * Adds the back callback to the activity's dispatcher through y_2.b, with this fragment as the
     * owner. It stores the callback and then calls j(true) on it; the handler it carries,
     * onBackPressedHandler, has an empty body.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        androidx.activity.w_2 onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        androidx.activity.v_2 callback = androidx.activity.y_2.b(onBackPressedDispatcher, this, false,
                addCallback -> onBackPressedHandler((androidx.activity.v_2) addCallback), 2, null);
        this.onBackPressedCallback = callback;
        callback.j(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = SetupTeamVaultBinding.inflate(inflater, container, false);
        applyWindowInsets();
        ConstraintLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        // From here on, getBinding() throws until the next onCreateView sets the binding again.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onDetach() {
        // h() is called on the callback from onAttach before super.onDetach(). The field is read
        // without a null check, so onAttach must have run first.
        androidx.activity.v_2 backPressedCallback = this.onBackPressedCallback;
        backPressedCallback.h();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs here because it needs the binding set in onCreateView.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
