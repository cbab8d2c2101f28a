/*
 * Wraps an inflated team_invitation view and looks up its avatar image, avatar text, title and
 * subtitle once, in the private constructor. The only way to get an instance is inflate, which
 * hands the layout to inflateRoot and passes the returned root to the constructor; getRoot returns
 * that same view.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

/** Binds the views of the team_invitation layout. */
public final class InvitationBinding {
    private final View rootView;

    public final SimpleDraweeView avatar;
    public final TextView avatarText;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Each lookup searches only under rootView, and a view absent from the layout leaves its field
     * null.
     */
    private InvitationBinding(View rootView) {
        this.rootView = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.avatarText = rootView.findViewById(R.id.avatar_text);
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
    }

    public View getRoot() {
        return rootView;
    }

    public static InvitationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new InvitationBinding(ViewBindingsKt.inflateRoot(inflater, R.layout.team_invitation, parent, attachToParent));
    }
}
