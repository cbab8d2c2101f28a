/*
 * Keeps the selected rows as ids, in the order they were selected, and maps them back to positions
 * through the subclass's findPositionForId when asked. A toggle checks the range and the view
 * type, flips the id and redraws that row.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list adapter whose rows can be selected. Selections are kept by item id, so they follow the
 * rows across data changes; rows with a negative view type (headers) cannot be selected.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Set<Long> selectedIds = new LinkedHashSet<>();

    /** The position of the row with this id, or null when no row has it. */
    protected abstract Integer findPositionForId(long id);

    public boolean toggleSelection(int position) {
        if (position < 0 || position >= getItemCount() || getItemViewType(position) < 0) {
            return false;
        }
        // Ids come from getItemId, so each selectable row needs its own id; rows that share an id
        // are selected together.
        long id = getItemId(position);
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyItemChanged(position);
        return true;
    }

    public boolean isSelected(int position) {
        return selectedIds.contains(getItemId(position));
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (long id : selectedIds) {
            // An id whose row is gone is skipped. For example, three selected ids and one deleted
            // row give two positions, in selection order.
            Integer position = findPositionForId(id);
            if (position != null) {
                positions.add(position);
            }
        }
        return positions;
    }

    public int getSelectedCount() {
        return getSelectedPositions().size();
    }

    public void clearSelection() {
        selectedIds.clear();
    }
}
