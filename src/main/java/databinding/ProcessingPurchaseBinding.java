package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.AnimatedProgressBar;

/** Binds the views of the processing_purchase layout. */
public final class ProcessingPurchaseBinding {
    private final LinearLayout rootView;

    public final AnimatedProgressBar progressView;

    private ProcessingPurchaseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.progressView = rootView.findViewById(R.id.progress_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProcessingPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.processing_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProcessingPurchaseBinding((LinearLayout) root);
    }
}
