/*
 * Runs the card body slot that PopUpBodyContent builds. m unboxes its three arguments for invoke,
 * which requires a non-null $this$Card and then calls $content with the same composer.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import dr.q_2;



final class CardContentSlot implements q_2 {
    final dr.p_2 $content;

    CardContentSlot(dr.p_2 content) {
        this.$content = content;
    }

    public final void invoke(u.f_2 $this$Card, g0.m_2 composer, int changed) {
        Intrinsics.checkNotNullParameter($this$Card, "$this$Card");
        // When changed & 17 equals 16 and composer.h() is true, $content is not called and
        // composer.H() runs instead.
        if ((changed & 17) != 16 || !composer.h()) {
            if (g0.p_2.H()) {
                g0.p_2.Q(-636458352, changed, -1, "com.server.auditor.ssh.client.ui.components.PopUpWhenTablet.<anonymous>.<anonymous>.<anonymous> (PopUpWhenTablet.kt:83)");
            }
            this.$content.invoke(composer, 0);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        } else {
            composer.H();
        }
    }

    @Override
    public Object m(Object obj, Object obj2, Object obj3) {
        invoke((u.f_2) obj, (g0.m_2) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
