package helpers;

import android.view.View;
import android.widget.TextView;

/**
 * Shows or hides a list's empty view and its hint text.
 */
public class EmptyViewHelper {

    private TextView view;

    public void setView(View view) {
        this.view = (TextView) view;
    }

    public void setHint(int hintRes) {
        view.setText(hintRes);
    }

    /**
     * Shows the empty view when asked to, with the given hint, or the one set before when null.
     */
    public void show(boolean show, CharSequence hint) {
        if (view == null) {
            return;
        }
        if (hint != null) {
            view.setText(hint);
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
