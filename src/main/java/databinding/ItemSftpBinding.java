/*
 * bind checks all three text views before constructing, and inflate builds on bind, so every field
 * is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Binds the views of a file panel row (item_sftp); an instance exists only when all of them were
 * found.
 */
public final class ItemSftpBinding {
    private final LinearLayout rootView;

    public final TextView dateText;

    public final TextView detailText;

    public final TextView extraText;

    private ItemSftpBinding(LinearLayout rootView, TextView dateText, TextView detailText, TextView extraText) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.detailText = detailText;
        this.extraText = extraText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSftpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the row itself, not parent; parent still gives
        // the layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_sftp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSftpBinding bind(View rootView) {
        TextView dateText = rootView.findViewById(R.id.date_text);
        TextView detailText = rootView.findViewById(R.id.detail_text);
        TextView extraText = rootView.findViewById(R.id.extra_text);
        if (dateText == null || detailText == null || extraText == null) {
            // The message names the layout resource, not the id that was missing.
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.item_sftp));
        }
        // Throws ClassCastException if the root isn't a LinearLayout.
        return new ItemSftpBinding((LinearLayout) rootView, dateText, detailText, extraText);
    }
}
