/*
 * Holds the AWS import form's views, including the nested credentials binding. inflate builds the
 * layout and passes it to bind, which checks each view through require. require is package-private
 * and also serves AwsImportCredentialsBinding and BucketsFragmentBinding. A missing view therefore
 * surfaces as one NullPointerException at bind time.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Binds the views of the AWS import form (fragment_aws_import); an instance exists only when all
 * of them were found.
 */
public final class FragmentAwsImportBinding {
    private final LinearLayout rootView;

    public final AwsImportCredentialsBinding credentials;

    public final TextInputEditText editForSpecificBucket;

    public final MaterialButton helpButton;

    public final TextView regionTextView;

    public final TextInputLayout specificBucketLayout;

    private FragmentAwsImportBinding(LinearLayout rootView, AwsImportCredentialsBinding credentials,
            TextInputEditText editForSpecificBucket, MaterialButton helpButton, TextView regionTextView,
            TextInputLayout specificBucketLayout) {
        this.rootView = rootView;
        this.credentials = credentials;
        this.editForSpecificBucket = editForSpecificBucket;
        this.helpButton = helpButton;
        this.regionTextView = regionTextView;
        this.specificBucketLayout = specificBucketLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAwsImportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_aws_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed check leaves the root attached to parent.
        return bind(root);
    }

    public static FragmentAwsImportBinding bind(View rootView) {
        // The credentials container is checked first and then bound on its own, so its key fields
        // are searched only inside it.
        return new FragmentAwsImportBinding((LinearLayout) rootView,
                AwsImportCredentialsBinding.bind(require(rootView, R.id.credentials)),
                require(rootView, R.id.edit_for_specific_bucket), require(rootView, R.id.help_button),
                require(rootView, R.id.region_text_view), require(rootView, R.id.specific_bucket_layout));
    }

    /** The view with the id under rootView; fails when it is absent. */
    static <T extends View> T require(View rootView, int id) {
        // The generic return lets each caller take the view as its own field type; a view of
        // another type fails with ClassCastException at the caller's use.
        T view = rootView.findViewById(id);
        if (view == null) {
            // The message names the missing id through getResourceName, which itself throws if the
            // id is not a known resource.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
