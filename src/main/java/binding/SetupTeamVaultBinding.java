/*
 * Binds the setup team vault layout: inflate builds the view tree and bind looks up its
 * ComposeView. bind casts the root to ConstraintLayout, so the layout's root must be one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

/** View binding of setup_team_vault.xml. */
public final class SetupTeamVaultBinding {
    private final ConstraintLayout rootView;
    public final ComposeView composeView;

    private SetupTeamVaultBinding(ConstraintLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SetupTeamVaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and the view is added by hand instead, so the root returned is
        // always the layout's own view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.setup_team_vault, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SetupTeamVaultBinding bind(View rootView) {
        return new SetupTeamVaultBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.compose_view));
    }
}
