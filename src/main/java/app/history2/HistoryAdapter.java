/*
 * Feeds a RecyclerView with a flat list of history rows, each of which is either a day header or a
 * used host. The list passed in is kept by reference, so the owning fragment fills it and calls
 * notify while the adapter only reads it. A row's type depends on whether it holds a host, and
 * that type picks the header or history view holder. Stable ids come from the host's remote id,
 * then its local id, or from the header text's hash. These ids let the selection base class map an
 * id back to a position.
 */
package app.history2;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectableAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.UsedHost;

import common.ItemClickListener;

import holders.BindableViewHolder;
import holders.HeaderHolder;
import holders.ItemHolder;

import icons.OsIcon;

import java.net.URI;
import java.util.Date;
import java.util.List;

import types.ConnectionType;

import utils.DateHelper;
import utils.UriFormatter;

public class HistoryAdapter extends SelectableAdapter {

    private final ItemClickListener listener;

    /**
     * -1 marks header rows, while host rows report 1, so any viewType other than -1 builds a
     * history holder.
     */
    static final int TYPE_HEADER = -1;
    private final List<HistoryItem> items;
    /**
     * Animation length for selection changes; the fragment sets it before toggling and passes it
     * to the holder's animate call.
     */
    private long selectionDuration;
    
    public HistoryAdapter(final List<HistoryItem> items, final ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable ids let RecyclerView keep selection and animations tied to the same entries
        // across notifyDataSetChanged calls.
        setHasStableIds(true);
    }
    
    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(layoutInflater.inflate(R.layout.header, parent, false));
            default:
                return new HistoryViewHolder(layoutInflater.inflate(R.layout.history_item, parent, false), listener);
        }
    }
    
    @Override
    protected Integer findPositionForId(long id) {
        // Linear scan over all rows; returns null when no row has the id, for example after a
        // reload has removed that entry.
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }
    
    public void setSelectionDuration(long selectionDuration) {
        this.selectionDuration = selectionDuration;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public long getItemId(int position) {
        try {
            if (getItemViewType(position) != TYPE_HEADER) {
                // The remote id takes priority when present: a host with local id 5 and remote id
                // 42 gets row id 42.
                if (items.get(position).host.getRemoteId() != null) {
                    return items.get(position).host.getRemoteId();
                }
                
                return items.get(position).host.getId();
            } else {
                // Header rows have no host, so their id is the hash of their label text.
                return items.get(position).header.hashCode();
            }
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
    
    public long getSelectionDuration() {
        return this.selectionDuration;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindableViewHolder) holder, position);
    }
    
    public void bindViewHolder(BindableViewHolder holder, int position) {
        // Positions past the end of the list bind a null item with no selection instead of
        // indexing out of range.
        if (position < items.size()) {
            holder.bindItem(items.get(position), isSelected(position));
        } else {
            holder.bindItem(null, false);
        }
    }
    
    private static class HistoryViewHolder extends ItemHolder {
        TextView dateView;
        TextView timeView;
        
        HistoryViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            dateView = itemView.findViewById(R.id.text_date);
            timeView = itemView.findViewById(R.id.text_time);
        }
        
        @Override
        protected void bindContent(Object item, boolean bindIdSelectionCallback) {
            bindHistoryItem((HistoryItem) item, bindIdSelectionCallback);
        }
        
        protected void bindHistoryItem(HistoryItem item, boolean bindIdSelectionCallback) {
            UsedHost histroryItem = item.host;
            URI uri = histroryItem.getUri();
            // A formatted URI is preferred, and hosts without one fall back to the raw host
            // string.
            String uriAlias = uri != null ? UriFormatter.format(uri) : histroryItem.getHost();
            
            // A non-empty alias replaces the URI-based title.
            if (TextUtils.isEmpty(histroryItem.getAlias())) {
                getTitleView().setText(uriAlias);
            } else {
                getTitleView().setText(histroryItem.getAlias());
            }
            
            // Local sessions get the fixed local icon, and all other types pick an icon from the
            // OS model type.
            if (histroryItem.getType() != ConnectionType.local) {
                getIconView().setImageDrawable(OsIcon.fromOsModelType(histroryItem.getOsModelType()).getDrawable(getIconView().getContext()));
            } else {
                getIconView().setImageDrawable(OsIcon.LOCAL.getDrawable(getIconView().getContext()));
            }
            
            // The same parsed creation date feeds both the locale date string and the time-only
            // string.
            Date date = DateHelper.parseDate(histroryItem.getCreatedAt());
            
            String formattedDate = DateFormat.getDateFormat(getIconView().getContext()).format(date);
            String formattedTime = DateUtils.formatDateTime(getIconView().getContext(), date.getTime(), DateUtils.FORMAT_SHOW_TIME);
            
            dateView.setText(formattedDate);
            timeView.setText(formattedTime);
            
            // History rows hide the info line and show the date line.
            getInfoView().setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
        }
    }
    
    static class HistoryItem {
        String header;
        UsedHost host;
        
        public int getViewType() {
            // A row with no host is a header: the header constructor leaves host null, and the
            // host constructor leaves header null.
            if (host == null) {
                return TYPE_HEADER;
            }
            return 1;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            
            HistoryItem that = (HistoryItem) o;
            
            // Both fields are compared null-safely, and hashCode combines the same two fields, so
            // equal rows hash alike.
            if (host != null ? !host.equals(that.host) : that.host != null) {
                return false;
            }
            return header != null ? header.equals(that.header) : that.header == null;
        }
        
        @Override
        public int hashCode() {
            int result = host != null ? host.hashCode() : 0;
            result = 31 * result + (header != null ? header.hashCode() : 0);
            return result;
        }
        
        
        HistoryItem(String header) {
            this.header = header;
        }
        
        HistoryItem(UsedHost host) {
            this.host = host;
        }
    }
    
    
    static class HeaderViewHolder extends HeaderHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(Object item, boolean isLegacyCallback) {
            // The item is cast to HistoryItem, so binding any other type throws
            // ClassCastException.
            bindHeader((HistoryItem) item, isLegacyCallback);
        }

        public void bindHeader(HistoryItem item, boolean isLegacyCallback) {
            getHeaderText().setText(item.header);
        }
    }
}
