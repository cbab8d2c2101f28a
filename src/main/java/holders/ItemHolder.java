/*
 * A selectable entry row. The icon, title and info views are looked up once by id. Taps and long
 * presses report the row's current adapter position to the listener. Selection shows as the
 * activated state, and it fades when animated. bindItem sets that state before the subclass fills
 * the content in bindContent.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import common.ItemClickListener;
import common.SelectionAnimator;

/**
 * An entry row with icon, title and info line. A tap and a long press go to the listener with the
 * row's position; the row shows its selection.
 */
public abstract class ItemHolder extends BindableViewHolder implements SelectionAnimator {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView infoView;

    protected ItemHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        iconView = itemView.findViewById(R.id.item_icon);
        titleView = itemView.findViewById(R.id.item_title);
        infoView = itemView.findViewById(R.id.item_info);
        // The position is read at tap time, so it stays correct after the row moves. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        itemView.setOnClickListener(v -> listener.onItemTapped(getBindingAdapterPosition(), this));
        itemView.setOnLongClickListener(v -> listener.onItemClick(getBindingAdapterPosition(), this));
    }

    protected abstract void bindContent(Object item, boolean selected);

    @Override
    public void bindItem(Object item, boolean selected) {
        itemView.setActivated(selected);
        bindContent(item, selected);
    }

    @Override
    public void animate(boolean selected, long duration) {
        itemView.setActivated(selected);
        itemView.animate().alpha(selected ? 0.7f : 1f).setDuration(duration);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getInfoView() {
        return infoView;
    }
}
