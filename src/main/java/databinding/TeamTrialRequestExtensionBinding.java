/*
 * Holds the views of the team trial extension screen. These are a dash ring for each of the
 * invitations, groups, hosts and complete steps, text counts for the first three, and a linear
 * progress indicator for the groups, hosts and complete steps. inflate builds the layout detached
 * and attaches it if asked. It then passes the LinearLayout root to the private constructor, which
 * looks each view up once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.DashRingView;

/** Binds the views of the team_trial_request_extension layout. */
public final class TeamTrialRequestExtensionBinding {
    private final LinearLayout rootView;

    public final DashRingView invitationsDashRing;

    public final TextView invitationsSent;

    public final LinearProgressIndicator groupsStepProgress;

    public final DashRingView groupsDashRing;

    public final TextView groupsCreated;

    public final LinearProgressIndicator hostsStepProgress;

    public final DashRingView hostsDashRing;

    public final TextView hostsCreated;

    public final LinearProgressIndicator completeStepProgress;

    public final DashRingView completeDashRing;

    private TeamTrialRequestExtensionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup returns null if its id is not under the root, leaving that final field null
        // for the binding's life.
        this.invitationsDashRing = rootView.findViewById(R.id.invitations_dash_ring);
        this.invitationsSent = rootView.findViewById(R.id.invitations_sent);
        this.groupsStepProgress = rootView.findViewById(R.id.groups_step_progress);
        this.groupsDashRing = rootView.findViewById(R.id.groups_dash_ring);
        this.groupsCreated = rootView.findViewById(R.id.groups_created);
        this.hostsStepProgress = rootView.findViewById(R.id.hosts_step_progress);
        this.hostsDashRing = rootView.findViewById(R.id.hosts_dash_ring);
        this.hostsCreated = rootView.findViewById(R.id.hosts_created);
        this.completeStepProgress = rootView.findViewById(R.id.complete_step_progress);
        this.completeDashRing = rootView.findViewById(R.id.complete_dash_ring);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TeamTrialRequestExtensionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With false, inflate returns the layout's root instead of parent, so the cast below
        // works; parent is used here only for layout params.
        View root = inflater.inflate(R.layout.team_trial_request_extension, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new TeamTrialRequestExtensionBinding((LinearLayout) root);
    }
}
