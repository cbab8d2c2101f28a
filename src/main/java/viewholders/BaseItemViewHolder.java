/*
 * Base holder for rows with an icon, a title and a detail text, found by id once when the holder
 * is built. bind sets the activated state, then hands the item to the subclass's bindItem, which
 * fills the views exposed by the getters. A tap reports the row's position to the listener given
 * at construction.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import listeners.ItemListener;

/**
 * A list row with icon, title and a detail line; a tap goes to the listener with the row's
 * position, and the row shows whether it is selected.
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView detailView;

    protected BaseItemViewHolder(View itemView, ItemListener listener) {
        super(itemView);
        iconView = itemView.findViewById(R.id.item_icon);
        titleView = itemView.findViewById(R.id.item_title);
        detailView = itemView.findViewById(R.id.item_info);
        // The position is read at click time, not at construction, because the holder is reused
        // for other rows. It is NO_POSITION while the row is being removed.
        itemView.setOnClickListener(v -> listener.onItemClick(getBindingAdapterPosition()));
    }

    protected abstract void bindItem(Object item, boolean isSelected);

    public void bind(Object item, boolean isSelected) {
        itemView.setActivated(isSelected);
        bindItem(item, isSelected);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDetailView() {
        return detailView;
    }
}
