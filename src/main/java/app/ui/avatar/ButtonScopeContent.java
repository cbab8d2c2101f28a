/*
 * Adapts the button content lambda to the receiver-style callback. invoke records whether the
 * receiver changed, then passes the button typography and a ButtonContentWrapper bound to that
 * same receiver to h0_2.a.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import d0.h0_2;

import dr.q_2;


import o0.c_2;


import typography.AppTypography;

import u.d0_2;

final class ButtonScopeContent implements q_2 {
   final q_2 content;

   ButtonScopeContent(q_2 content) {
      this.content = content;
   }

   public final void invoke(d0_2 $this$Button, g0.m_2 $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // The receiver is compared only when the caller left bits 1–2 unset: R returning true sets
      // 4, false sets 2.
      if (($changed & 6) == 0) {
         $changed |= $composer.R($this$Button) ? 4 : 2;
      }

      // 0x13 tests bits 0, 1 and 4, and 18 needs bits 1 and 4 set with bit 0 clear. With $changed
      // 0 and R false the value is 2, and 2 & 0x13 = 2 ≠ 18, so the body runs.
      if (($changed & 0x13) == 18 && $composer.h()) {
         $composer.H();
      } else {
         if (g0.p_2.H()) {
            g0.p_2.Q(-273854881, $changed, -1, "com.server.auditor.ssh.client.ui.components.TermiusButton.<anonymous>.<anonymous> (ComposeButton.kt:298)");
         }

         h0_2.a(AppTypography.getInstance().getButton(), c_2.e(1027074128, true, new ButtonContentWrapper(this.content, $this$Button), $composer, 54), $composer, 54);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }
   }

   @Override
   public Object m(Object o, Object o1, Object o2) {
      invoke((d0_2) o, (g0.m_2) o1, ((Number) o2).intValue());
      return Unit.INSTANCE;
   }
}
