/*
 * Holds the access key and secret key fields of the AWS import form. bind takes an already
 * inflated view and checks that all four child views exist through
 * FragmentAwsImportBinding.require. Only then does it build the instance, so every field is
 * non-null.
 */
package debugpanel;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Binds the key pair fields of the AWS import form (aws_import_credentials, included as
 * "credentials").
 */
public final class AwsImportCredentialsBinding {
    private final LinearLayout rootView;

    public final TextInputLayout accessKeyLayout;

    public final TextInputEditText editForAccessKey;

    public final TextInputLayout secretKeyLayout;

    public final TextInputEditText editForSecretKey;

    /**
     * Takes views that were already checked, so it does no lookups of its own.
     */
    private AwsImportCredentialsBinding(LinearLayout rootView, TextInputLayout accessKeyLayout,
            TextInputEditText editForAccessKey, TextInputLayout secretKeyLayout, TextInputEditText editForSecretKey) {
        this.rootView = rootView;
        this.accessKeyLayout = accessKeyLayout;
        this.editForAccessKey = editForAccessKey;
        this.secretKeyLayout = secretKeyLayout;
        this.editForSecretKey = editForSecretKey;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout or the cast throws ClassCastException; a missing child
     * throws NullPointerException naming its resource, so no partial binding is ever made.
     */
    public static AwsImportCredentialsBinding bind(View rootView) {
        return new AwsImportCredentialsBinding((LinearLayout) rootView,
                FragmentAwsImportBinding.require(rootView, R.id.access_key_layout),
                FragmentAwsImportBinding.require(rootView, R.id.edit_for_access_key),
                FragmentAwsImportBinding.require(rootView, R.id.secret_key_layout),
                FragmentAwsImportBinding.require(rootView, R.id.edit_for_secret_key));
    }
}
