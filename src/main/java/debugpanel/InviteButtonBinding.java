/*
 * Holds only the root of an inflated team_invite_button layout, and looks up no child view.
 * inflate builds it from the root that inflateRoot returns, and getRoot hands that same view back.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;

/** Binds the views of the team_invite_button layout. */
public final class InviteButtonBinding {
    private final View rootView;

    private InviteButtonBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static InviteButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new InviteButtonBinding(ViewBindingsKt.inflateRoot(inflater, R.layout.team_invite_button, parent, attachToParent));
    }
}
