/*
 * Holds one empty view and its hint TextView. setView must come first, since setHint uses the hint
 * view it finds, while show quietly does nothing before then.
 */
package helpers;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Shows or hides a list's empty view and its hint text (the view's empty_hint).
 */
public class EmptyViewHelper {

    private View view;
    private TextView hintView;

    public void setView(View view) {
        this.view = view;
        hintView = view.findViewById(R.id.empty_hint);
    }

    public void setHint(int hintRes) {
        hintView.setText(hintRes);
    }

    /**
     * Shows the empty view when asked to, with the given hint, or the one set before when null.
     */
    public void show(boolean show, CharSequence hint) {
        if (view == null) {
            return;
        }
        // A null hint keeps whatever text the hint view already has.
        if (hint != null) {
            hintView.setText(hint);
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
