/*
 * The views are looked up once, in the constructor. inflate creates the layout, optionally adds it
 * to parent, and wraps it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/** Binds the views of the fragment_create_variable layout: the variable's name and value fields. */
public final class FragmentCreateVariableBinding {
    private final LinearLayout rootView;

    public final TextInputLayout variableNameLayout;

    public final TextInputEditText variableName;

    public final TextInputLayout variableValueLayout;

    public final TextInputEditText variableValue;

    private FragmentCreateVariableBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each field holds whatever findViewById returns, which is null when the layout lacks that
        // id, since nothing checks.
        this.variableNameLayout = rootView.findViewById(R.id.variable_name_layout);
        this.variableName = rootView.findViewById(R.id.variable_name);
        this.variableValueLayout = rootView.findViewById(R.id.variable_value_layout);
        this.variableValue = rootView.findViewById(R.id.variable_value);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCreateVariableBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root, while parent
        // still supplies the layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_create_variable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentCreateVariableBinding((LinearLayout) root);
    }
}
