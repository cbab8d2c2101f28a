/*
 * One view is looked up in the constructor. Inflating and any attaching go through the Kotlin
 * helper inflateRoot, which Java reaches through its file class ViewBindingsKt.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.AnimatedProgressBar;

import debugpanel.ViewBindingsKt;

/** Binds the views of the processing_purchase layout. */
public final class ProcessingPurchaseBinding {
    private final LinearLayout rootView;

    public final AnimatedProgressBar progressView;

    private ProcessingPurchaseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null if the layout lacks progress_view, since nothing checks.
        this.progressView = rootView.findViewById(R.id.progress_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProcessingPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The returned root must be a LinearLayout, or the cast throws ClassCastException.
        return new ProcessingPurchaseBinding((LinearLayout) ViewBindingsKt.inflateRoot(inflater, R.layout.processing_purchase, parent, attachToParent));
    }
}
