/*
 * A header row whose root view is the text itself.
 */
package holders;

import android.view.View;
import android.widget.TextView;

/**
 * A section header row: one text.
 */
public abstract class HeaderHolder extends BindableViewHolder {

    protected HeaderHolder(View itemView) {
        super(itemView);
    }

    public TextView getHeaderText() {
        // The row layout's root view must be a TextView, or this cast throws.
        return (TextView) itemView;
    }
}
