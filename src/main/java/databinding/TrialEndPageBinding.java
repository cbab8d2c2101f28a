/*
 * Gives each end-of-trial screen fixed references to its page's views. inflate builds the layout
 * detached from parent and adds it only when asked. The private constructor then looks every view
 * up once by id, and an absent id leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Binds the views of the trial_end_page layout, the page that each end-of-trial screen fills with
 * its title, message and up to three buttons.
 */
public final class TrialEndPageBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final TextView message;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    private TrialEndPageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        this.primaryButton = rootView.findViewById(R.id.primary_button);
        this.secondaryButton = rootView.findViewById(R.id.secondary_button);
        this.tertiaryButton = rootView.findViewById(R.id.tertiary_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TrialEndPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the layout's LinearLayout root itself, not parent, which
        // the cast at the return relies on.
        View root = inflater.inflate(R.layout.trial_end_page, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return new TrialEndPageBinding((LinearLayout) root);
    }
}
