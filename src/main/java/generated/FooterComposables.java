/*
 * Keeps the footer button's content lambda as a field of the single INSTANCE, created once and
 * returned as the same object by every getButtonContent call.
 */
package generated;

import kotlin.Unit;

import com.server.auditor.ssh.client.R;

import g0.m_2;


/**
 * The composable lambdas of the team vault success screen's footer: the button's content is its label.
 */
public final class FooterComposables {
    public static final FooterComposables INSTANCE = new FooterComposables();

    private final dr.q_2 buttonContent = (dr.q_2) o0.c_2.c(1414227313, false, new dr.q_2() {
        @Override
        public Object m(Object rowScope, Object composer, Object changed) {
            // With changed 16 the mask test holds (16 & 17 is 16); with 0 or 17 it goes straight
            // to drawing the label.
            m_2 contentComposer = (m_2) composer;
            // Skips when the label's inputs are unchanged and skipping is allowed.
            if ((((Number) changed).intValue() & 17) == 16 && contentComposer.h()) {
                contentComposer.H();
            } else {
                // Otherwise emits the text composable with the setup_team_vault_done string, every
                // other argument passed as null, zero or false.
                d0.h0_2.b(t1.j_2.b(R.string.setup_team_vault_done, contentComposer, 0), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
        }
    });

    private FooterComposables() {}

    public final dr.q_2 getButtonContent() {
        return buttonContent;
    }
}
