/*
 * Holds the restore-purchase screen's root and its animated progress view; inflate gets the root
 * from inflateRoot, casts it to LinearLayout and looks the progress view up once.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.AnimatedProgressBar;

/** Binds the views of the fragment_restoring_purchase layout. */
public final class FragmentRestoringPurchaseBinding {
    private final LinearLayout rootView;

    public final AnimatedProgressBar progressView;

    private FragmentRestoringPurchaseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.progressView = rootView.findViewById(R.id.progress_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRestoringPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflateRoot is a Kotlin top-level function, so Java calls it through its file class
        // ViewBindingsKt; a root that is not a LinearLayout throws ClassCastException.
        return new FragmentRestoringPurchaseBinding((LinearLayout) ViewBindingsKt.inflateRoot(inflater, R.layout.fragment_restoring_purchase, parent, attachToParent));
    }
}
