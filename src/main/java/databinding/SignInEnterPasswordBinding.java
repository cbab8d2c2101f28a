/*
 * Holds direct references to the views of the sign-in password screen, so callers need no lookups
 * of their own. inflate builds the layout detached from parent and adds it only when asked. It
 * then hands the LinearLayout root to the private constructor, which fills every field once by id.
 * The nested BackWrapper does the same for the back bar's frame. Fields are final, so the
 * references stay fixed for the binding's life, and an id not found under the root leaves its
 * field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/** Binds the views of the sign-in password layout. */
public final class SignInEnterPasswordBinding {
    private final LinearLayout rootView;

    public final BackWrapper backWrapper;
    public final ScrollView contentScrollContainer;
    public final LinearLayout contentLayout;
    public final TextView usernameInfo;
    public final TextInputLayout passwordInputLayout;
    public final TextInputEditText passwordEditText;
    public final TextView passwordError;
    public final FrameLayout errorMessageScrollView;
    public final LinearLayout loginThrottledMessageContainer;
    public final TextView errorMessageThrottle;
    public final Button forgotPassword;
    public final Button logoutButton;
    public final MaterialButton nextBtn;

    /** The included back bar: its frame and the back control. */
    public static final class BackWrapper {
        private final FrameLayout rootView;
        public final Button header;

        private BackWrapper(FrameLayout rootView) {
            this.rootView = rootView;
            this.header = rootView.findViewById(R.id.header);
        }

        public FrameLayout getRoot() {
            return rootView;
        }
    }

    private SignInEnterPasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The back bar's frame is looked up first and then searched on its own, so header resolves
        // only inside that frame; if back_wrapper is absent, the lookup in BackWrapper's
        // constructor throws NullPointerException.
        backWrapper = new BackWrapper(rootView.findViewById(R.id.back_wrapper));
        contentScrollContainer = rootView.findViewById(R.id.content_scroll_container);
        contentLayout = rootView.findViewById(R.id.content_layout);
        usernameInfo = rootView.findViewById(R.id.username_info);
        passwordInputLayout = rootView.findViewById(R.id.password_input_layout);
        passwordEditText = rootView.findViewById(R.id.password_edit_text);
        passwordError = rootView.findViewById(R.id.password_error);
        errorMessageScrollView = rootView.findViewById(R.id.error_message_scroll_view);
        loginThrottledMessageContainer = rootView.findViewById(R.id.login_throttled_message_container);
        errorMessageThrottle = rootView.findViewById(R.id.error_message_throttle);
        forgotPassword = rootView.findViewById(R.id.forgot_password);
        logoutButton = rootView.findViewById(R.id.logout_button);
        nextBtn = rootView.findViewById(R.id.next_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SignInEnterPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which the
        // cast below needs; parent still supplies the layout params, and the view is attached by
        // hand afterwards.
        View root = inflater.inflate(R.layout.sign_in_enter_password, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new SignInEnterPasswordBinding((LinearLayout) root);
    }
}
