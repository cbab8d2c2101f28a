package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that binds one item and its selection state.
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    protected BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(Object item, boolean selected);
}
