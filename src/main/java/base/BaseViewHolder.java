/*
 * Only passes the row's view on to RecyclerView.ViewHolder; subclasses add their own views.
 */
package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's view holder. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
