/*
 * Adapts a three-argument content lambda and its stored scope to a two-argument (composer,
 * changed) callback. invoke either takes the H() branch or forwards to content.m with the scope
 * and a changed value of 0. The Q and P trace calls are paired under the same g0.p_2.H() check.
 */
package app.ui.avatar;

import kotlin.Unit;

import dr.q_2;


import u.d0_2;

final class ButtonContentWrapper implements dr.p_2 {
   final q_2 content;
   final d0_2 scope;

   ButtonContentWrapper(q_2 content, d0_2 scope) {
      this.content = content;
      this.scope = scope;
   }

   public final void invoke(g0.m_2 $composer, int $changed) {
      if (($changed & 3) == 2 && $composer.h()) {
         $composer.H();
      } else {
         if (g0.p_2.H()) {
            g0.p_2.Q(1027074128, $changed, -1, "com.server.auditor.ssh.client.ui.components.TermiusButton.<anonymous>.<anonymous>.<anonymous> (ComposeButton.kt:301)");
         }

         this.content.m(this.scope, $composer, 0);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // The untyped bridge unboxes the Number to an int, runs the typed invoke, and returns
      // Unit.INSTANCE as the callback contract expects.
      invoke((g0.m_2) o, ((Number) o1).intValue());
      return Unit.INSTANCE;
   }
}
