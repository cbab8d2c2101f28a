/*
 * Wraps an inflated team_member row and looks up its avatar, avatar text, title, subtitle and
 * invitation status views once, in the private constructor. inflate is the only way to get an
 * instance: it passes the layout to inflateRoot, which adds it to parent only when asked, and
 * hands the returned root to the constructor.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

/** Binds the views of the team_member layout. */
public final class MemberBinding {
    private final View rootView;

    public final SimpleDraweeView avatar;
    public final TextView avatarText;
    public final TextView title;
    public final TextView subtitle;
    public final TextView invitationStatus;
    public final View invitationStatusSeparator;

    /**
     * Each lookup searches only under rootView, and a view absent from the layout leaves its field
     * null.
     */
    private MemberBinding(View rootView) {
        this.rootView = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.avatarText = rootView.findViewById(R.id.avatar_text);
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.invitationStatus = rootView.findViewById(R.id.invitation_status);
        this.invitationStatusSeparator = rootView.findViewById(R.id.invitation_status_separator);
    }

    public View getRoot() {
        return rootView;
    }

    public static MemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MemberBinding(ViewBindingsKt.inflateRoot(inflater, R.layout.team_member, parent, attachToParent));
    }
}
