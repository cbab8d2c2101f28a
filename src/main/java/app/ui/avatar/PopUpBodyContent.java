/*
 * Builds the tablet dialog's body. invoke first dims the hosting window, then calls h_2.a with a
 * size-capped, shaped card whose slot is a CardContentSlot around $content. PopUpWhenTablet
 * creates one for each dialog it shows. invoke(Object, Object) unboxes the composer and flags for
 * the typed invoke.
 */
package app.ui.avatar;

import kotlin.Unit;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.foundation.layout.l_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import d0.h_2;

import o0.c_2;


final class PopUpBodyContent implements dr.p_2 {
    final PopUpWhenTabletProperties $properties;
    final long $outsideColor;
    final long $contentColor;
    final dr.p_2 $content;

    PopUpBodyContent(PopUpWhenTabletProperties popUpWhenTabletProperties, long outsideColor, long contentColor, dr.p_2 content) {
        this.$properties = popUpWhenTabletProperties;
        this.$outsideColor = outsideColor;
        this.$contentColor = contentColor;
        this.$content = content;
    }

    public final void invoke(g0.m_2 composer, int changed) {
        // Same gate as CardContentSlot, with mask 3: if changed & 3 is 2 and composer.h() is true,
        // nothing is drawn and composer.H() is called.
        if ((changed & 3) != 2 || !composer.h()) {
            if (g0.p_2.H()) {
                g0.p_2.Q(-41011938, changed, -1, "com.server.auditor.ssh.client.ui.components.PopUpWhenTablet.<anonymous>.<anonymous> (PopUpWhenTablet.kt:68)");
            }
            // Apply the configured dim amount to the hosting dialog window
            ViewParent parent = ((View) composer.p(AndroidCompositionLocals_androidKt.getLocalView())).getParent();
            // If the view's parent is not a j_2, or its window is null, the dim step is dropped
            // and the card is still shown.
            androidx.compose.ui.window.j_2 windowProvider = parent instanceof androidx.compose.ui.window.j_2 ? (androidx.compose.ui.window.j_2) parent : null;
            if (windowProvider != null) {
                Window window = windowProvider.getWindow_2();
                if (window != null) {
                    window.setDimAmount(this.$properties.getOutsideDimAmount());
                }
            }
            // maxWidth and maxHeight from the properties go through l_2.q and l_2.i, and the shape
            // also comes from the properties. The card colors use the caller's outsideColor, not
            // the properties' outsideColor. Key -636458352 is the same one CardContentSlot
            // reports.
            h_2.a(l_2.i(l_2.q(s0.i_2.a_5, 0.0f, this.$properties.getMaxWidth(), 1, null), 0.0f, this.$properties.getMaxHeight(), 1, null), this.$properties.getShape(), d0.e_2.d(d0.f_2.a.a(composer, d0.f_2.b), this.$outsideColor, this.$contentColor, 0L, 0L, 12, null), null, null, c_2.e(-636458352, true, new CardContentSlot(this.$content), composer, 54), composer, 196608, 24);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        } else {
            composer.H();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((g0.m_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
