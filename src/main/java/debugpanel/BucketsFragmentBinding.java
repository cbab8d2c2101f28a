/*
 * Holds the bucket list screen's list, message text and progress bar. inflate builds the layout
 * and attaches it if asked. It then checks each child through FragmentAwsImportBinding.require
 * before building the instance, so every field is non-null.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Binds the views of the bucket list (buckets_fragment).
 */
public final class BucketsFragmentBinding {
    private final FrameLayout rootView;

    public final RecyclerView bucketsList;

    public final TextView message;

    public final ProgressBar progress;

    private BucketsFragmentBinding(FrameLayout rootView, RecyclerView bucketsList, TextView message,
            ProgressBar progress) {
        this.rootView = rootView;
        this.bucketsList = bucketsList;
        this.message = message;
        this.progress = progress;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static BucketsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the layout's FrameLayout root rather than parent, as the cast below
        // requires.
        View root = inflater.inflate(R.layout.buckets_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before these checks, so a missing view throws NullPointerException
        // after addView has already run.
        return new BucketsFragmentBinding((FrameLayout) root,
                FragmentAwsImportBinding.require(root, R.id.buckets_list),
                FragmentAwsImportBinding.require(root, R.id.message),
                FragmentAwsImportBinding.require(root, R.id.progress));
    }
}
