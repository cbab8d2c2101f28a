/*
 * Binds the picker header's root, navigation button and title from a view that is already
 * inflated; this class inflates nothing itself. bind casts rootView to LinearLayout and fetches
 * both children through FragmentAwsImportBinding.require, searching only under that root.
 */
package debugpanel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Binds the header of the local directory picker (local_storage_picker_header, included as
 * "common").
 */
public final class LocalStoragePickerHeaderBinding {
    private final LinearLayout rootView;

    public final ImageButton navigationIcon;

    public final TextView title;

    private LocalStoragePickerHeaderBinding(LinearLayout rootView, ImageButton navigationIcon, TextView title) {
        this.rootView = rootView;
        this.navigationIcon = navigationIcon;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * LocalStoragePickerBinding.inflate calls this with the view found at id common.
     */
    public static LocalStoragePickerHeaderBinding bind(View rootView) {
        return new LocalStoragePickerHeaderBinding((LinearLayout) rootView,
                FragmentAwsImportBinding.require(rootView, R.id.navigation_icon),
                FragmentAwsImportBinding.require(rootView, R.id.title));
    }
}
