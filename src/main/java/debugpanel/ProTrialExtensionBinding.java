/*
 * Holds an inflated pro_trial_extension root, cast to LinearLayout, and the progress bar the
 * constructor finds under it once.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.AnimatedProgressBar;

/** Binds the views of the pro_trial_extension layout. */
public final class ProTrialExtensionBinding {
    private final LinearLayout rootView;

    public final AnimatedProgressBar progressBar;

    private ProTrialExtensionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes inflate return the layout's root instead of parent.
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static ProTrialExtensionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pro_trial_extension, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProTrialExtensionBinding((LinearLayout) root);
    }
}
